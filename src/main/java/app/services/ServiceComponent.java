package app.services;

public class ServiceComponent {
}
