/*
 * Immutable pair of a type string and any payload object, fixed at construction.
 */
package am;

// A packet waiting to be sent: its type and data.
public class d_2 {
    public final String type;
    public final Object data;

    public d_2(String type, Object data) {
        this.type = type;
        this.data = data;
    }
}
