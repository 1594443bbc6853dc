package com.amazonaws.services.sns;

public class AmazonSNSAsyncClient {
}
