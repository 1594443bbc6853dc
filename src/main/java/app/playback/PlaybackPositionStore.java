package app.playback;

/**
 * Holds the current playback index and the world it belongs to.
 */
public interface PlaybackPositionStore {

    void restore();

    void clear();

    int getCurrentPosition();

    String getCurrentWorldId();

    void setCurrentPosition(int index);

}
