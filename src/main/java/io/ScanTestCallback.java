package io;

public class ScanTestCallback {
}
