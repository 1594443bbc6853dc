package app.audio;

public class AudioPlayer {
}
