package app.camera.info;

public class TaggedImageInfo {
}
