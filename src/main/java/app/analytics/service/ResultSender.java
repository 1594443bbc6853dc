package app.analytics.service;

public class ResultSender {
}
