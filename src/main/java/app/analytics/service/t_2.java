package app.analytics.service;

public class t_2 {
}
