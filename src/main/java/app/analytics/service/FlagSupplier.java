package app.analytics.service;

public interface FlagSupplier {
}
