package com.eclipsesource.v8;

public class Releasable {
}
