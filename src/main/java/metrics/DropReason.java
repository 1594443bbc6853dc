/*
 * Drop reasons, each carrying the stable number stored in place of its name; MESSAGE_TOO_OLD is 1.
 */
package metrics;

/** Why logged events were dropped without being sent (stored as its number). */
public enum DropReason {
    MESSAGE_TOO_OLD(1);

    public final int number;

    DropReason(int number) {
        this.number = number;
    }
}
