package stream;

public class StreamSession {
}
