/*
 * Runs the launcher on a link whose channel lists one publication and checks that it goes straight
 * to the publication screen with that publication's id.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dratazo.viewer.activity.publication.PublicationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelWithOnePublicationTest {

    /** The link's metadata names another channel, whose package lists one publication. */
    @Test
    public void aLinkToAChannelWithOnePublicationOpensIt() throws Exception {
        Launch launch = Launch.run(true, "https://pandahub.example/l/single");
        assertNotNull("the launcher started an activity", launch.started);
        assertEquals(PublicationActivity.class.getName(), launch.started.getComponent().getClassName());
        // The extra's key comes from a string resource, so the check reads it the same way the
        // launcher does.
        assertEquals("pub-annual", launch.started.getStringExtra(
                RuntimeEnvironment.getApplication().getString(R.string.ext_publication_id)));
    }
}
