/*
 * One method asks for an upload for a target, with an attempt count and a force flag.
 */
package transport;

/** Schedules the upload of the events stored for a target. */
public interface UploadScheduler {
    void schedule(TransportTarget target, int attempt, boolean force);
}
