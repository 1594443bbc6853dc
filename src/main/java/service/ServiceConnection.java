package service;

public class ServiceConnection {
}
