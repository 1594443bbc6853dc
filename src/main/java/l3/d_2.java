package l3;

import java.util.List;

// A list of timed cues (subtitle role, implemented by SessionStore).
public interface d_2 {
    // Index of the first event after timeUs, or -1 when there is none.
    int d(long timeUs);

    // Time of the event at index.
    long g(int index);

    // The cues shown at timeUs.
    List i(long timeUs);

    // Number of event times.
    int k();
}
