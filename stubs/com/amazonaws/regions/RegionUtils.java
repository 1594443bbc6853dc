package com.amazonaws.regions;

public class RegionUtils {
}
