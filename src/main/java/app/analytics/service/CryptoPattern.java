package app.analytics.service;

public class CryptoPattern {
}
