/*
 * Selects which channel synchronization callback ChannelSyncTask calls on each delegate.
 */
package viewer;

public enum ChannelSyncEvent {
    Start,
    Finish,
    Error
}
