/*
 * Launches with a link to the "magazine" publication while the backend runs. It checks that the
 * launcher routed straight to PublicationActivity with "pub-magazine" as the publication id extra.
 * It also checks that the "demo-kiosk" channel holds three publications, so the direct open did
 * not happen only because the channel had a single publication.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.publication.PublicationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinkedPublicationTest {

    /** A link to one publication of a channel with several opens that publication, not the list. */
    @Test
    public void aLinkedPublicationOfTheChannelOpensIt() throws Exception {
        // run stops at the first started intent and has already stopped the backend by the time it
        // returns; only the intent is inspected.
        Launch launch = Launch.run(true, "https://pandahub.example/l/magazine");
        assertNotNull("the launcher started an activity", launch.started);
        assertEquals(PublicationActivity.class.getName(), launch.started.getComponent().getClassName());
        // The extra's key is read from the ext_publication_id resource, the same key the app uses.
        assertEquals("pub-magazine", launch.started.getStringExtra(
                RuntimeEnvironment.getApplication().getString(R.string.ext_publication_id)));
        assertEquals(3, PSCViewer.getInstance().getChannel("demo-kiosk").getPublications().size());
    }
}
