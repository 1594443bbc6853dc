/*
 * Gives access to one image plane's bytes; the pixel at (row, col) sits at row*getRowStride() +
 * col*getPixelStride() in the buffer.
 */
package a2;

import java.nio.ByteBuffer;

/**
 * One plane of a camera frame: its bytes and how they are laid out.
 */
public interface f_2 {

    ByteBuffer getBuffer();

    /** Bytes from the start of one row to the next. */
    int getRowStride();

    /** Bytes from one pixel to the next within a row. */
    int getPixelStride();
}
