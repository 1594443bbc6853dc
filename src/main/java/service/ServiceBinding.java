package service;

public class ServiceBinding {
}
