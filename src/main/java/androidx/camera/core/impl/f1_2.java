/*
 * Declares the option key that holds an image configuration's input format.
 */
package androidx.camera.core.impl;

/** The configuration of a use case that takes images: their ImageFormat (g0). */
public interface f1_2 extends y_2 {

    c_2 g0 = c_2.a("camerax.core.imageInput.inputFormat", Integer.class);
}
