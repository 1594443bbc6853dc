package services;

public class ServiceLocator {
}
