package com.eclipsesource.v8.utils;

public class V8ObjectUtils {
}
