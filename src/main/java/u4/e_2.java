package u4;

/** Subtitle decoder for TTML (application/ttml+xml). */
public class e_2 implements o4.k_2 {

}
