// Stand-in for the AWS SDK's Regions, not the library: the regions the app names.
package com.amazonaws.regions;

public enum Regions {
    /**
     * Only this region; the SDK lists them all.
     */
    EU_WEST_1("eu-west-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    /** The region's name, e.g. "eu-west-1". */
    public String getName() {
        return name;
    }
}
