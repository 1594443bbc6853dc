/*
 * Keeps the initialization list given at construction in a final field; the class declares no
 * other members.
 */
package v4;

import java.util.List;

/** Subtitle decoder for 3GPP timed text (application/x-quicktime-tx3g); keeps the initialization data. */
public class a_2 implements o4.k_2 {

    public final List<?> initializationData;

    public a_2(List<?> initializationData) {
        this.initializationData = initializationData;
    }
}
