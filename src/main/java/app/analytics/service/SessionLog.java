package app.analytics.service;

public class SessionLog {
}
