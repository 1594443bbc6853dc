package com.amazonaws.regions;

public class Regions {
}
