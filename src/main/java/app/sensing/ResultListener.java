package app.sensing;

import b0.m1_2;

/** Receives the frames of a camera it is a preview target of. */
public interface ResultListener {
    void onResult(m1_2 frame);
}
