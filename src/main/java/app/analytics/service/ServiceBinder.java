package app.analytics.service;

public class ServiceBinder {
}
