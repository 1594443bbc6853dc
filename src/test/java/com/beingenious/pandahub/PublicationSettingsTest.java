package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;
import com.dratazo.viewer.activity.settings.PublicationSettingsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PublicationSettingsTest {

    /** A long press opens a publication's settings (no icon, no signed-in user); clear cache runs and delete removes it. */
    @Test
    public void theSettingsClearTheCacheAndDelete() throws Exception {
        Launch launch = Launch.run(true, null);
        PublicationsActivity list = Robolectric.buildActivity(PublicationsActivity.class, launch.started).setup().get();
        PublicationsListFragment fragment = (PublicationsListFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment_publications_list);
        FilterSortSearchTest.waitFor(fragment, 3);
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String id = opened.getStringExtra(RuntimeEnvironment.getApplication().getString(R.string.ext_publication_id));
        PublicationSettingsActivity settings = Robolectric.buildActivity(PublicationSettingsActivity.class, opened).setup().get();

        settings.clearDataButton.performClick();
        assertFalse("cleaning", settings.clearDataButton.isEnabled());
        idle(20);
        assertTrue("cleaned", settings.clearDataButton.isEnabled());
        assertEquals(settings.getString(R.string.publication_settings_storage_clean_button), settings.clearDataButton.getText().toString());

        View delete = settings.findViewById(R.id.publication_settings_button_delete_button);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertNotNull(PSCViewer.getInstance().getPublication(id));
        delete.performClick();
        idle(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(20);
        assertNull("the publication is gone", PSCViewer.getInstance().getPublication(id));
    }

    static void idle(int steps) throws Exception {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
