package app.analytics.service;

public class FoundPattern {
}
