package t4;

/** Subtitle decoder for SubRip (application/x-subrip). */
public class a_2 implements o4.k_2 {

}
