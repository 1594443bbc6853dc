package core;

public class ImageFrame {
}
