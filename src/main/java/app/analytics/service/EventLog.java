package app.analytics.service;

public class EventLog {
}
