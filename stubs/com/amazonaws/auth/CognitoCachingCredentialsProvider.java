package com.amazonaws.auth;

public class CognitoCachingCredentialsProvider {
}
