package app.analytics.service;

public class ConfigStore {
}
