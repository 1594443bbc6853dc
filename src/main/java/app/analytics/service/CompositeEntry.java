package app.analytics.service;

public class CompositeEntry {
}
