package app.analytics.service;

public class WebSession {
}
