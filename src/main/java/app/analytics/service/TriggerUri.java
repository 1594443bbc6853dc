package app.analytics.service;

public class TriggerUri {
}
