package app.analytics.service;

public class ServiceConnector {
}
