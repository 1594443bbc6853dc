package app.analytics.service;

public class ValueSupplier {
}
