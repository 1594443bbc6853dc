package net;

public class DataSocket {
}
