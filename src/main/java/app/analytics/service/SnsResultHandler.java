package app.analytics.service;

public class SnsResultHandler {
}
