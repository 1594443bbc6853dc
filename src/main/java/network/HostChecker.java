/*
 * Plain holder of the primary host, the backup host and the blocked flag; it has no methods.
 */
package network;

/** Checks whether the primary host is blocked (e.g. by a DNS ad blocker) and a backup host is available. */
public class HostChecker {
    public Object host;
    public Object backupHost;
    /** Set when the primary host resolves to a loopback or any-local address. */
    public boolean blocked;
}
