package services;

public class ServiceController {
}
