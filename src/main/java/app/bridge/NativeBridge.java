/*
 * Adds a per-event listener registry to the realtime socket. directMethods fixes the socket's own
 * lifecycle event names when the class loads, on registers listeners by event name, and
 * invokeDirect calls those listeners. The map is concurrent and each list is copy-on-write, so
 * threads can register and dispatch at the same time.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import realtime.EventSocket;
import socket.SocketManager;

/**
 * The realtime socket as the app emits on it (TaskDispatcher kind 22): the socket's own events
 * (directMethods) go to the local listeners only, any other event is sent to the server.
 */
public class NativeBridge extends EventSocket {
    /** Events of the socket itself; they are never sent. */
    public static final Map<String, Integer> directMethods;

    static {
        HashMap<String, Integer> events = new HashMap<>();
        for (String name : new String[]{"connect", "connect_error", "connect_timeout", "connecting", "disconnect",
                "error", "reconnect", "reconnect_attempt", "reconnect_failed", "reconnect_error", "reconnecting",
                "ping", "pong"}) {
            events.put(name, 1);
        }
        // Wrapped as unmodifiable, so the set of socket events cannot change after class load.
        directMethods = Collections.unmodifiableMap(events);
    }

    /** Local listeners by event. */
    public final ConcurrentHashMap<String, List<AckListener>> listeners = new ConcurrentHashMap<>();

    /** Told the arguments of an event. */
    public interface AckListener {
        void call(Object... args);
    }

    public NativeBridge(SocketManager manager, String namespace) {
        super(manager, namespace);
    }

    public void on(String event, AckListener listener) {
        List<AckListener> list = listeners.get(event);
        // Two threads can both see null here; putIfAbsent keeps only the first list and both then
        // re-read it, so neither listener is lost.
        if (list == null) {
            listeners.putIfAbsent(event, new CopyOnWriteArrayList<AckListener>());
            list = listeners.get(event);
        }
        list.add(listener);
    }

    /** Calls the local listeners of the event with the arguments. */
    public static void invokeDirect(NativeBridge bridge, String event, Object[] args) {
        List<AckListener> list = bridge.listeners.get(event);
        // An event with no listeners registered is ignored.
        if (list == null) return;
        // Iterates over a copy, so a listener that registers others during the call does not
        // change this round.
        for (AckListener listener : new ArrayList<>(list)) {
            listener.call(args);
        }
    }
}
