package com.beingenious.pandahub;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.StackSelectorView;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LayerStackTest {

    /** The widgets publication's layer stack shows its first layer; a synced value at its end switches to the last layer. */
    @Test
    public void theLayerStackSwitchesLayer() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-widgets", 100);
            ArrayList<View> shown = PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>());
            StackSelectorView stack = (StackSelectorView) shown.stream().filter(v -> v.getClass() == StackSelectorView.class).findFirst().get();
            assertTrue(PublicationOpenTest.texts(shown).contains("Layer 1"));
            assertFalse(PublicationOpenTest.texts(shown).contains("Layer 2"));

            stack.setValue("states", 100f, false);
            Launch.follow(front, 10);
            ArrayList<String> texts = PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>()));
            assertTrue(texts.contains("Layer 2"));
            assertFalse(texts.contains("Layer 1"));

            // A layer stack without layers takes a synced value and stays as it is.
            stack.data.put("stacks", new ArrayList<>());
            stack.setValue("states", 50f, false);
        } finally {
            backend.stop();
        }
    }
}
