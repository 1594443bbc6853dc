package app.platform;

public class ServiceDependency {
}
