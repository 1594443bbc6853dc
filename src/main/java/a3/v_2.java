/*
 * Only reorders its constructor arguments from width-first into CameraFrame's data-first order.
 */
package a3;

import app.common.CameraFrame;

/** A camera frame copied for decoding: NV21 bytes, size and rotation in degrees. */
public class v_2 extends CameraFrame {

    public v_2(int width, int height, byte[] data, int rotation) {
        super(data, width, height, rotation);
    }
}
