package app.analytics.service;

public class AlignmentFinder {
}
