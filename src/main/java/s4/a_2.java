/*
 * Stores the subtitle initialization data list as given; the reference is kept, not copied.
 */
package s4;

import java.util.List;

/** Subtitle decoder for SSA/ASS (text/x-ssa); keeps the initialization data (format line and header). */
public class a_2 implements o4.k_2 {

    public final List<?> initializationData;

    public a_2(List<?> initializationData) {
        this.initializationData = initializationData;
    }
}
