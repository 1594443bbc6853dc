/*
 * Starts a background-priority handler thread at construction. Messages posted to its handler
 * update the latest network state and airplane-mode flag. Other threads read these two values
 * through the volatile fields.
 */
package com.squareup.picasso;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

// The image loader's dispatcher: its handler thread receives the connectivity changes
// (message 9, the active NetworkInfo) and airplane mode changes (message 10, arg1 1 or 0).
public class m_2 {
    public final HandlerThread thread;
    public final Handler h;
    public volatile NetworkInfo networkInfo;
    public volatile boolean airplaneMode;

    public m_2() {
        thread = new HandlerThread("Picasso-Dispatcher", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started first, because its looper exists only once it runs and the
        // handler is bound to that looper.
        thread.start();
        h = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 9:
                        // A null obj is stored as is, since casting null does not fail.
                        networkInfo = (NetworkInfo) msg.obj;
                        break;
                    case 10:
                        // Any arg1 other than 1 clears the flag: arg1 0 and arg1 2 both mean off.
                        airplaneMode = msg.arg1 == 1;
                        break;
                    default:
                        // Other message codes are ignored.
                        break;
                }
            }
        };
    }
}
