package player;

public class PlaybackException {
}
