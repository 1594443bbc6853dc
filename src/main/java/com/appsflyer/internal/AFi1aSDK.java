package com.appsflyer.internal;

public class AFi1aSDK {
}
