package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.dratazo.sdk.core.misc.gcm.PSCFcmListenerService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /** A push message handed to the service while the app shows no screen: its notification shows. */
    @Test
    public void aPushedMessageShowsItsNotification() throws Exception {
        PSCFcmListenerService service = Robolectric.buildService(PSCFcmListenerService.class).create().get();
        Bundle data = new Bundle();
        data.putString("title", "News");
        data.putString("message", "A new issue is out");
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull("the notification shows", notification);
        assertEquals("A new issue is out", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}
