package app.analytics.service;

public class TriggerLoader {
}
