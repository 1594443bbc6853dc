package app.analytics.service;

public class EntryList {
}
