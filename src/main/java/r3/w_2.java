/*
 * Stores only the kind number passed to its constructor.
 */
package r3;

/** A merged class; kind 1 is the subtitle decoder for MP4-embedded WebVTT (application/x-mp4-vtt). */
public class w_2 implements o4.k_2 {

    public final int kind;

    public w_2(int kind) {
        this.kind = kind;
    }
}
