package nn;

import java.io.IOException;

// One way of connecting a call: connect in steps, then hand over the connection.
public interface RoutePlan {
    // Whether the connection is already established.
    boolean a();

    // Connects the socket.
    ConnectResult e() throws IOException;

    // Finishes the connection (TLS and protocol set-up).
    ConnectResult g() throws IOException;

    // The established connection.
    p_2 c();
}
