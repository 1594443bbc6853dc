package app.platform;

/**
 * The dependency a service component is declared with; the container hands it out by its class.
 */
public class ServiceDependency {
}
