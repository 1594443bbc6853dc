package app.media2;

/** The audio player a ServiceController is built with, looked up in the component container. */
public interface AudioPlayer {
}
