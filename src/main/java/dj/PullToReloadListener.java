package dj;

/** Told when a pull-to-reload of the publication list has ended. */
public interface PullToReloadListener {

    void run();
}
