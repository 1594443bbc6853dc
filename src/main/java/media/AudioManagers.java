package media;

public class AudioManagers {
}
