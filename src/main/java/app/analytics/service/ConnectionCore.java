package app.analytics.service;

public class ConnectionCore {
}
