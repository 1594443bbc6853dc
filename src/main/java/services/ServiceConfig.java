package services;

/** The settings of the app's background service. */
public class ServiceConfig {
}
