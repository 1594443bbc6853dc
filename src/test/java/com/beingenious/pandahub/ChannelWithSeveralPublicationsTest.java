package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dratazo.viewer.activity.publications.PublicationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelWithSeveralPublicationsTest {

    /** The default channel (manifest meta-data) lists three publications. */
    @Test
    public void aChannelWithSeveralPublicationsOpensTheList() throws Exception {
        Launch launch = Launch.run(true, null);
        assertNotNull("the launcher started an activity", launch.started);
        assertEquals(PublicationsActivity.class.getName(), launch.started.getComponent().getClassName());
    }
}
