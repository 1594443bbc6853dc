package config;

/** Constants of the app. */
public class AppConstants {
    /** Count used when none is given. */
    public static final int DEFAULT_COUNT = 0;
}
