package flac;

public class StreamInfo {
}
