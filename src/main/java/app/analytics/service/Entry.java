package app.analytics.service;

public class Entry {
}
