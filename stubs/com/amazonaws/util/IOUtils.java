package com.amazonaws.util;

public class IOUtils {
}
