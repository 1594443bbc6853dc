package io;

public class AdvertiseTestCallback {
}
