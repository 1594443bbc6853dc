/*
 * Holds a service proxy; getService fails fast with IllegalStateException until something sets
 * service to a non-null value.
 */
package gms;

// Client of a bound service: holds the service's proxy once connected.
public class ServiceClientBase {

    // The bound service's proxy, null while not connected.
    public Object service;

    public Object getService() {
        if (service == null) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return service;
    }
}
