package app.video;

public class MediaSourceInitializer {
}
