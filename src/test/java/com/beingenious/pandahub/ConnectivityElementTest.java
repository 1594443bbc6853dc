/*
 * Drives the network element on the sensors publication's second page through Robolectric's
 * connectivity shadow. It checks that a NetworkStateCallback is registered, then plays a loss and
 * a return of the network to every registered callback and reads the position after each. The
 * local backend from Launch.startBackend is started before the publication opens and is stopped in
 * the finally block whatever the outcome.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;


import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.network.NetworkStateCallback;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityElementTest {

    /**
     * The connection element of the sensors publication's second page watches the network: the connection
     * going down fires nothing, its coming back up runs the marker's action and the marker's page
     * shows.
     */
    @Test
    public void theConnectionComingBackGoesToItsPage() throws Exception {
        // Robolectric backs the ConnectivityManager with a shadow, and the test reads and replaces
        // that shadow's registered callbacks and active network info.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(connectivity);
        // The permission is granted before the sensors page opens, so the page is set up with it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        Backend backend = Launch.startBackend();
        try {
            Activity front = AudioTriggerTest.openMoreSensors();
            // This is checked before any callback fires. If the element registered nothing, the
            // loops below would call no one and the test would fail only on the position, which
            // hides the cause.
            assertTrue("the element's sensor watches the network", shadow.getNetworkCallbacks().stream().anyMatch(c -> c instanceof NetworkStateCallback));

            // Android's callbacks as the network is lost, then comes back.
            NetworkInfo online = connectivity.getActiveNetworkInfo();
            // The same Network object is passed to both onLost and onAvailable, so the element
            // sees one network go and come back.
            Network network = ShadowNetwork.newInstance(1);
            // The active info switches to disconnected Wi-Fi before onLost fires, so a callback
            // that queries the manager sees the offline state. The info saved above is restored
            // before onAvailable for the same reason.
            shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
            // The callback list is copied before iterating, because a callback may register or
            // unregister during the call and change the list underneath the loop.
            for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadow.getNetworkCallbacks())) {
                callback.onLost(network);
            }
            Launch.follow(front, 10);
            // The position must still be 5 after the loss, the value it had before any callback
            // ran.
            assertEquals("going offline fires nothing", 5, MotionTriggerTest.position(front));
            shadow.setActiveNetworkInfo(online);
            for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadow.getNetworkCallbacks())) {
                callback.onAvailable(network);
            }
            Launch.follow(front, 30);
            // The network's return runs the marker's action, which moves the position from 5 to 8.
            // The longer follow (30 against 10) gives that page change time to finish.
            assertEquals(8, MotionTriggerTest.position(front));
            assertTrue("the marker's page shows", PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains("Back online"));
        } finally {
            backend.stop();
        }
    }
}
