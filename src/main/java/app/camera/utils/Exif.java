package app.camera.utils;

public class Exif {
}
