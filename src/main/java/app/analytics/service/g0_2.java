package app.analytics.service;

public class g0_2 {
}
