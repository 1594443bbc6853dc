package app.analytics.service;

public class ListCallback {
}
