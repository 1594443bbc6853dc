package playback;

public class PlaybackControl {
}
