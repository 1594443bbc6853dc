package app.analytics.service;

public class IntegerList {
}
