/*
 * Opens the widgets publication and finds its TextInputView by type. It sets text on the inner
 * input view, then follows the app so the element's actions can run. After each value it checks
 * the stored value and the vibrator shadow: a single vibration for an invalid address, a pattern
 * for a valid one. Finally it removes the element's "type" prop and checks that validation then
 * accepts any text.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.TextInputView;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class InputTest {

    /**
     * The widgets publication's e-mail input takes typed text; a wrong address runs its "invalid"
     * actions (vibrate), a right one its "valid" actions (a vibration pattern).
     */
    @Test
    public void theInputTakesTextAndReportsAWrongAddress() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-widgets", 100);
            ArrayList<View> shown = PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>());
            TextInputView input = (TextInputView) shown.stream().filter(v -> v instanceof TextInputView).findFirst().get();
            assertEquals("E-mail", input.inputView.getHint().toString());

            // Setting the text on the inner view stands in for typing; the follow that comes next
            // gives the element's handlers and actions looper time to run.
            input.inputView.setText("not an address");
            Launch.follow(front, 10);
            assertEquals("not an address", input.value);
            // Validated is true here even though the address is wrong: it records that the value
            // was checked, not that it passed.
            assertTrue(input.validated);
            Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
            // The invalid actions requested one vibration of 50 ms, as the shadow records it.
            assertEquals(50, shadowOf(vibrator).getMilliseconds());

            // A right one runs its "valid" actions: a vibration pattern, from a zero delay.
            input.inputView.setText("reader@pandahub.example");
            Launch.follow(front, 10);
            // In Android's pattern form this means wait 0 ms, vibrate 100 ms, pause 50 ms, vibrate
            // 100 ms.
            assertArrayEquals(new long[]{0, 100, 50, 100}, shadowOf(vibrator).getPattern());
            // Removing "type" from the element's props drops the e-mail rule, and
            // getValidationState then reports isValid as true for the same text.
            input.props.remove("type");
            assertEquals("without a type, any text is valid", Boolean.TRUE, input.getValidationState().get("isValid"));
        } finally {
            backend.stop();
        }
    }
}
