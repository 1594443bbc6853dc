package app.analytics.service;

public class PersistedSettings {
}
