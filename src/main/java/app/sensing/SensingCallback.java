package app.sensing;

/** An element that follows what the device senses (marker interface). */
public interface SensingCallback {
}
