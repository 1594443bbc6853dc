package playback;

public class OutputConfigTask {
}
