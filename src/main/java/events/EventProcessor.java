/*
 * Implementations receive each analytics event record, one per call.
 */
package events;

/**
 * Handles one analytics event record.
 */
public interface EventProcessor {
    void process(EventRecord record);
}
