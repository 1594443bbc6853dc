/*
 * Pairs a Handler with a NoisyReceiver.Listener so events can be posted to that listener on the
 * handler's thread; both references are fixed at construction.
 */
package f3;

import android.os.Handler;

import player.NoisyReceiver;

// Dispatches a renderer's events to the player's listener on the listener's handler; without a
// handler, events are not dispatched.
public class CameraController {

    public final Handler handler;

    // The listener of the player that the events go to.
    public final NoisyReceiver.Listener controller;

    public CameraController(Handler handler, NoisyReceiver.Listener controller) {
        this.handler = handler;
        this.controller = controller;
    }
}
