package app.analytics.service;

public class SessionRecord {
}
