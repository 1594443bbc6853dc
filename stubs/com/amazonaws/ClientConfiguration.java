package com.amazonaws;

public class ClientConfiguration {
}
