package app.util;

public class FrameProcessor {
}
