package app.analytics.service;

public interface t_2 {
}
