package app.analytics.service;

public class ExtrasHolder {
}
