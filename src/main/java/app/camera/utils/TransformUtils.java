package app.camera.utils;

public class TransformUtils {
}
