/*
 * Empty interface that declares no methods to implement.
 */
package tasks;

public interface c_2 {
}
