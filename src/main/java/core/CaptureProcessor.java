package core;

public class CaptureProcessor {
}
