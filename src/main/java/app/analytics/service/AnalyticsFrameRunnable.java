package app.analytics.service;

public class AnalyticsFrameRunnable {
}
