/*
 * Holds the DynamicRangeProfiles given at construction, unchanged, in a final field.
 */
package w;

import android.hardware.camera2.params.DynamicRangeProfiles;

// The dynamic ranges a camera reports (API 33 and above).
public class c_2 {
    public final DynamicRangeProfiles profiles;

    public c_2(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }
}
