package app.analytics.service;

public class TimedTag {
}
