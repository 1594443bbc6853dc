package o4;

import w2.o_2;

/** Makes subtitle decoders for formats. */
public interface i_2 {

    /** Whether a decoder can be made for format. */
    boolean c(o_2 format);

    /** How the cues of format replace each other (1 or 2). */
    int l(o_2 format);

    /** A decoder for format. */
    k_2 j(o_2 format);
}
