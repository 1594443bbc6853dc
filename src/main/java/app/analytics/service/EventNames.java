package app.analytics.service;

public class EventNames {
}
