package app.analytics.service;

public class PageLoader {
}
