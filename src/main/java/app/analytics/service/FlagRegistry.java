package app.analytics.service;

public class FlagRegistry {
}
