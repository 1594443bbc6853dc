package app.analytics.service;

public class AnalyticsEngine {
}
