// Stand-in for Filament's ModelViewer, not the library: only the pixel copy the app calls.
package com.google.android.filament.utils;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ModelViewer {

    /** Copies the pixels in buffer into bitmap, then hands the number of bytes copied to callback. */
    public static void copyToBitmap(ByteBuffer buffer, Bitmap bitmap, Function1<Integer, Unit> callback) {
        buffer.rewind();
        bitmap.copyPixelsFromBuffer(buffer);
        callback.invoke(bitmap.getByteCount());
    }
}
