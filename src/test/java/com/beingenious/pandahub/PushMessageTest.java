/*
 * Checks both paths a received push message can take. When no activity runs, the messaging service
 * posts a notification. When a publication plays, the message reaches that publication instead.
 * The same service instance and data bundle are reused, and the message text is replaced before
 * the second delivery, so the two checks tell the deliveries apart by their text. The backend is
 * started only for the second half and is stopped in a finally block.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.dratazo.sdk.core.misc.gcm.PSCFcmListenerService;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * A push message handed to the service while the app shows no screen: its notification shows.
     * One that comes while a publication plays reaches its script: the root element's
     * PROJECT_PUSH_RECEIVED actions show the pushed message on the cover.
     */
    @Test
    public void aPushedMessageShowsItsNotificationOrReachesTheOpenPublication() throws Exception {
        // Robolectric builds and creates the service with no app screen running, so the first
        // message arrives while nothing is shown.
        PSCFcmListenerService service = Robolectric.buildService(PSCFcmListenerService.class).create().get();
        Bundle data = new Bundle();
        data.putString("title", "News");
        data.putString("message", "A new issue is out");
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 1, so the assertion expects the service to post
        // under that id. Any other id leaves this null.
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull("the notification shows", notification);
        assertEquals("A new issue is out", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/single", 150);
            assertTrue("the publication plays", front instanceof PSCProjectFolderActivity);
            // Overwrites the message key in the same bundle, so the second delivery carries a text
            // that differs from the notification's.
            data.putString("message", "The report is updated");
            service.onMessageReceived(new RemoteMessage(data));
            // Gives the main looper time to pass the message to the publication's actions before
            // the screen texts are read.
            Launch.follow(front, 20);
            assertTrue("the pushed message shows", PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains("The report is updated"));
        } finally {
            backend.stop();
        }
    }
}
