package app.analytics.service;

public class TimeWindow {
}
