/*
 * A mutable count of pending calls, starting at zero, with no synchronisation of its own.
 */
package service;

// Counts the calls still pending.
public class CounterHolder {

    public int pendingCount;
}
