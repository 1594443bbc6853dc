package app.network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Resolves host names off the calling thread; results are posted to its own thread. */
public class HostResolver {

    /** IPv4 addresses before IPv6 ones, otherwise in the resolver's order. */
    public static final Comparator<InetAddress> ADDRESS_ORDER = new Comparator<InetAddress>() {
        @Override
        public int compare(InetAddress first, InetAddress second) {
            boolean v4First = first instanceof Inet4Address;
            boolean v4Second = second instanceof Inet4Address;
            return v4First == v4Second ? 0 : (v4First ? -1 : 1);
        }
    };

    public final ExecutorService thread = Executors.newSingleThreadExecutor();

    /** Runs the task on the resolver's thread. */
    public void post(Runnable task) {
        this.thread.execute(task);
    }
}
