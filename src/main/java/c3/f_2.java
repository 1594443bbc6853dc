/*
 * Carries only a public mutable int of buffer flags, read and set directly.
 */
package c3;

// A sample buffer of a media decoder; b holds its flags (4: end of stream).
public class f_2 {

    public int b;
}
