package com.amazonaws.services.sns.model;

public class SubscribeRequest {
}
