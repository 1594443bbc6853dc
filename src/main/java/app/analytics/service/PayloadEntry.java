package app.analytics.service;

public class PayloadEntry {
}
