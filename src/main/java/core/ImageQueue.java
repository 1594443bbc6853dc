package core;

public class ImageQueue {
}
