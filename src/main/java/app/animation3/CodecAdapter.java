package app.animation3;

/** A started media codec as the player uses it. */
public interface CodecAdapter {
}
