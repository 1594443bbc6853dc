// Stand-in for the AWS SDK's RegionUtils, not the library.
package com.amazonaws.regions;

public class RegionUtils {

    /** The region of the given name, or null when there is none. */
    public static Regions a(String name) {
        for (Regions region : Regions.values()) {
            if (region.getName().equals(name)) {
                return region;
            }
        }
        return null;
    }
}
