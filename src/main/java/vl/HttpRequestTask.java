/*
 * Keeps a listener list for each event name and dispatches events to them. on() registers under
 * the object's lock; m() copies the list under that same lock and calls the listeners outside it.
 * N() reads the body of response g and fires "data" then "success", or fires "error" instead. g
 * must be set before N runs.
 */
package vl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import jn.HttpResponse;

/**
 * One HTTP request of a polling connection: tells its listeners of the events "responseHeaders",
 * "data" (the body as text), "success" and "error".
 */
public class HttpRequestTask {

    /** Told of one event of the request. */
    public interface Listener {
        void call(Object arg);
    }

    /**
     * Keyed by event name. A name gets its list on its first registration, and lists only grow.
     */
    public final HashMap<String, ArrayList<Listener>> listeners = new HashMap<>();
    /** The response, once received. */
    public HttpResponse g;

    /**
     * Returns this so registrations can be chained. The same listener added twice is called twice.
     */
    public synchronized HttpRequestTask on(String event, Listener listener) {
        ArrayList<Listener> list = this.listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            this.listeners.put(event, list);
        }
        list.add(listener);
        return this;
    }

    /** Tells the listeners of the event. */
    public void m(String event, Object arg) {
        ArrayList<Listener> list;
        synchronized (this) {
            ArrayList<Listener> registered = this.listeners.get(event);
            // Calling listeners on a copy lets a listener, or another thread, register more
            // listeners during the loop without a ConcurrentModificationException.
            list = registered == null ? null : new ArrayList<>(registered);
        }
        // An event with no registered listeners is dropped silently.
        if (list != null) {
            for (Listener listener : list) {
                listener.call(arg);
            }
        }
    }

    /** The request succeeded: reads the body, then tells "data" and "success"; a read failure is an "error". */
    public static void N(HttpRequestTask task) {
        try {
            InputStream body = task.g.body;
            // When there is no body, data stays null and "success" still follows.
            String data = null;
            if (body != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = body.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // Bytes are decoded only after the full read, so a multi-byte UTF-8 character
                // split across two buffers still decodes correctly.
                data = out.toString("UTF-8");
            }
            task.m("data", data);
            task.m("success", null);
        } catch (IOException e) {
            // After a read failure, neither "data" nor "success" is sent.
            task.m("error", e);
        }
    }
}
