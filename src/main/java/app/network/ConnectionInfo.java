package app.network;

/** The current network connection: whether it is limited (metered or slow). */
public class ConnectionInfo {

    public final boolean limited;

    public ConnectionInfo(boolean limited) {
        this.limited = limited;
    }
}
