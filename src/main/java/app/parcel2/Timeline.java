package app.parcel2;

/** The output buffer a sensor payload is written into. */
public class Timeline {
}
