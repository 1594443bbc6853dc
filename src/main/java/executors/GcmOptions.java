/*
 * Immutable holder of four settings strings, set once by the constructor and exposed as final
 * fields; the constructor checks none of them, so any may be null.
 */
package executors;

/** The push project settings of the app: application id, API key, sender id and project id. */
public class GcmOptions {
    public final String applicationId;
    public final String apiKey;
    public final String senderId;
    public final String projectId;

    public GcmOptions(String applicationId, String apiKey, String senderId, String projectId) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.senderId = senderId;
        this.projectId = projectId;
    }
}
