package com.appsflyer.internal;

public class AFa1ySDK {
}
