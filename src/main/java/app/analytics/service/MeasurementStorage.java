package app.analytics.service;

public class MeasurementStorage {
}
