/*
 * Checks the in-app purchase simulator in a development build: success opens the locked chapter,
 * error leaves it locked, and reset all locks it again. DevelopmentBuild makes the app read its
 * build mode as development, so buying opens the simulator dialog. click presses a button in the
 * newest dialog. The steps run in order, because each one starts from the purchase state the
 * previous step left.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;

import com.beingenious.pandahub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = PurchaseSimulatorTest.DevelopmentBuild.class)
public class PurchaseSimulatorTest {

    /** The app as a development build: its "psc_build_mode" string (under the id of another string) says "development". */
    public static class DevelopmentBuild extends com.dratazo.viewer.application.Application {
        /**
         * The wrapper is created once on the first call and returned from then on.
         */
        Resources resources;

        @Override
        public Resources getResources() {
            final Resources base = super.getResources();
            // The wrapper shares the base resources' assets, metrics and configuration, and
            // overrides only two lookups.
            if (resources == null) {
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public int getIdentifier(String name, String defType, String defPackage) {
                        // The name "psc_build_mode" resolves to the id of iap_simulator_title;
                        // every other name goes to the base lookup.
                        return "psc_build_mode".equals(name) ? R.string.iap_simulator_title : base.getIdentifier(name, defType, defPackage);
                    }

                    @Override
                    public String getString(int id) {
                        // Only this single-argument getString is overridden, so "development"
                        // comes back only for code that calls it; any other read of
                        // iap_simulator_title through this object also gets "development".
                        return id == R.string.iap_simulator_title ? "development" : base.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    /**
     * Clicks a button in the dialog shown most recently; if no dialog is shown, or it lacks that
     * id, the call throws a NullPointerException.
     */
    static void click(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
    }

    /** In a development build the purchase opens the simulator: success opens the chapter, cancel closes it, reset all clears it. */
    @Test
    public void theSimulatorButtonsChangeThePurchase() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-shop", 100);
            // The shop page begins locked, so each later text change comes from the simulator.
            assertTrue(PurchaseTest.shownTexts(front).contains("Chapter 2 is locked"));

            ElementActionsTest.tap(PopupTest.element(front, "shop-buy"));
            Launch.follow(front, 10);
            // The success button records the purchase, and the page switches to the open chapter.
            click(R.id.iap_simulator_btn_success);
            Launch.follow(front, 10);
            assertTrue(PurchaseTest.shownTexts(front).contains("Chapter 2 is open"));

            ElementActionsTest.tap(PopupTest.element(front, "shop-buy"));
            Launch.follow(front, 10);
            // A second buy that ends in error leaves the chapter locked.
            click(R.id.iap_simulator_btn_error);
            Launch.follow(front, 10);
            assertTrue(PurchaseTest.shownTexts(front).contains("Chapter 2 is locked"));

            ElementActionsTest.tap(PopupTest.element(front, "shop-buy"));
            Launch.follow(front, 10);
            click(R.id.iap_simulator_btn_success);
            Launch.follow(front, 10);
            assertTrue(PurchaseTest.shownTexts(front).contains("Chapter 2 is open"));
            // After a third, successful purchase, the purchases button opens the simulator again,
            // this time to reset everything.
            ElementActionsTest.tap(PopupTest.element(front, "shop-purchases"));
            Launch.follow(front, 10);
            // Reset all clears the purchase, so the page returns to locked, and the open text must
            // disappear as well.
            click(R.id.iap_simulator_btn_reset_all);
            Launch.follow(front, 10);
            assertTrue(PurchaseTest.shownTexts(front).contains("Chapter 2 is locked"));
            assertFalse(PurchaseTest.shownTexts(front).contains("Chapter 2 is open"));
        } finally {
            backend.stop();
        }
    }
}
