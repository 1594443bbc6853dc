package sessions;

public class AudioSessionHolder {
}
