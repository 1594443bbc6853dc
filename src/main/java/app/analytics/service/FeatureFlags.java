package app.analytics.service;

public class FeatureFlags {
}
