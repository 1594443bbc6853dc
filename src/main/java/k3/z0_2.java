package k3;

/** A stream of media samples that a renderer reads. */
public interface z0_2 {

    /** Whether a sample can be read now. */
    boolean a();

    /** Throws an error met while loading, if any. */
    void k();

    /** Skips to position (microseconds); the number of samples skipped. */
    int i(long position);

    /** Reads the next format or sample into formatHolder or buffer; the kind of result read. */
    int n(k2.a_2 formatHolder, c3.f_2 buffer, int readFlags);
}
