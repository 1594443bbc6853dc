package app.analytics.service;

public class Point {
}
