package com.eclipsesource.v8;

public class V8Object {
}
