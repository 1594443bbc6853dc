package app.analytics.service;

public class MeasurementHub {
}
