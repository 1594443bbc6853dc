/*
 * Drives one publication row of the list through download, update and opening. The row is found by
 * its name text and tapped, then followed until its download state is Finished. A forced
 * synchronization of the current channel must show and dismiss its progress dialog and mark an
 * update as waiting. After that, a second tap starts the publication activity. The row helper
 * walks the view tree and climbs to the RecyclerView to fetch the view holder.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCPublication.PSCPublicationDownloadState;
import com.dratazo.viewer.activity.publication.PublicationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.publications.ui.PublicationViewHolder;
import backend.Backend;
import registry.ChannelRegistry;

@RunWith(RobolectricTestRunner.class)
public class RowDownloadTest {

    /**
     * A tap on a row downloads its publication and the row shows it downloaded; after a sync that
     * lists a newer version (its synchronizing dialog shows until it ends) the row offers the update;
     * a second tap opens the publication.
     */
    @Test
    public void aTapOnARowDownloadsThePublicationAndASecondTapOpensIt() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            // With no link, the activity that opens is the one used as the list.
            Activity list = Launch.open(null, 40);
            PublicationViewHolder row = row(list.findViewById(android.R.id.content), "City guide");
            assertNotNull("the row shows", row);
            row.itemView.performClick();
            Launch.follow(list, 40);
            // A slower machine downloads for longer.
            for (int i = 0; i < 100 && row.publication.getDownloadState() != PSCPublicationDownloadState.Finished; i++) {
                Launch.follow(list, 10);
            }
            assertEquals(PSCPublicationDownloadState.Finished, row.publication.getDownloadState());
            assertEquals("the row shows the downloaded state", View.VISIBLE, row.cornerImage.getVisibility());

            // The next sync of the channel lists a newer version of the publication: the row offers
            // the update.
            ((PSCChannel) ChannelRegistry.getInstance().current).synchronize();
            Launch.follow(list, 30);
            // The latest dialog is taken to be the sync's progress dialog. It is checked both for
            // its message and for having been dismissed.
            ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertEquals("the sync showed its dialog", "Synchronizing", String.valueOf(shadowOf(dialog).getMessage()));
            assertFalse("the dialog is gone after the sync", dialog.isShowing());
            // Looked up again after the sync, because the list may have bound its rows to new view
            // holders.
            row = row(list.findViewById(android.R.id.content), "City guide");
            assertTrue("an update waits", row.publication.isUpdateWaitingToDownload());
            assertEquals("the row shows the update badge", View.VISIBLE, row.badgeLayout.getVisibility());

            row.itemView.performClick();
            // Null here means the tap started no activity, which the next assertion reports.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("the publication opens", started);
            assertEquals(PublicationActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }

    /** The list row whose text is the name. */
    static PublicationViewHolder row(View view, String name) {
        // A text view whose text equals the name is a match. Its ancestors are then climbed until
        // reaching the one whose parent is a RecyclerView, which is the row's item view.
        if (view instanceof TextView && name.equals(String.valueOf(((TextView) view).getText()))) {
            for (View item = view; item.getParent() instanceof View; item = (View) item.getParent()) {
                if (item.getParent() instanceof androidx.recyclerview.widget.RecyclerView) {
                    // getChildViewHolder needs a direct child of the RecyclerView, which is why
                    // the climb stops one level below it.
                    return (PublicationViewHolder) ((androidx.recyclerview.widget.RecyclerView) item.getParent()).getChildViewHolder(item);
                }
            }
        }
        // Otherwise the children are searched depth first and the first match is returned. A
        // matching text view outside any RecyclerView has no children, so it yields null.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PublicationViewHolder found = row(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown text equals the name.
        return null;
    }
}
