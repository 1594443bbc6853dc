package playback;

public class SessionTask {
}
