/*
 * Empty marker interface with no methods.
 */
package observers;

public interface Observer {
}
