package app.notify;

/** Kind of build the app was made as; development builds simulate purchases. */
public enum BuildMode {
    Development,
    Production
}
