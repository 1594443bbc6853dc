/*
 * An immutable value that holds the one server address a connection attempt targets.
 */
package connection;

import http.ServerAddress;

/**
 * One way to connect to a server address, tried by a planner.
 */
public class ConnectPlan {
    public final ServerAddress address;

    public ConnectPlan(ServerAddress address) {
        this.address = address;
    }
}
