/*
 * Each call to create supplies an instance; how it is made is left to implementers.
 */
package providers;

/**
 * Creates an instance on demand.
 */
public interface InstanceProvider {
    Object create();
}
