package com.eclipsesource.v8;

public interface JavaVoidCallback {
}
