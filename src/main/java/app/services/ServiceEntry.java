package app.services;

public class ServiceEntry {
}
