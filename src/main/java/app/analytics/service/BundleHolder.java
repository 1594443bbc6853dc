package app.analytics.service;

public class BundleHolder {
}
