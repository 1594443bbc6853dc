package com.appsflyer.internal;

public class AFj1sSDK {
}
