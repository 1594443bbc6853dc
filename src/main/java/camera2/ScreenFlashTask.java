/*
 * Holds the screen flash UI that a front camera capture step lights the screen through.
 */
package camera2;

import flash.ScreenFlashUi;

/** Capture step that lights the screen as a flash for a front camera capture. */
public class ScreenFlashTask {
    public final ScreenFlashUi screenFlashUi;

    public ScreenFlashTask(ScreenFlashUi screenFlashUi) {
        this.screenFlashUi = screenFlashUi;
    }
}
