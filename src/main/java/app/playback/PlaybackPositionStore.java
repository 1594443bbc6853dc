package app.playback;

/**
 * Holds the current playback index and the world it belongs to.
 */
public interface PlaybackPositionStore {

    void clear();

    int getCurrentPosition();

    String getCurrentWorldId();

    void setCurrentPosition(int index);

    // Called once the first world is created and the pages are idle.
    void onWorldsIdle();

}
