package app.analytics.service;

public class ContextTask {
}
