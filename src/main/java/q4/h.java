/*
 * Keeps the initializationData list as passed in, without copying it, in a final field.
 */
package q4;

import java.util.List;

/** Subtitle decoder for DVB subtitles (application/dvbsubs); keeps the initialization data. */
public class h implements o4.k_2 {

    public final List<?> initializationData;

    public h(List<?> initializationData) {
        this.initializationData = initializationData;
    }
}
