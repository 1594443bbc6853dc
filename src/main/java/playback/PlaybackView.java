package playback;

public class PlaybackView {
}
