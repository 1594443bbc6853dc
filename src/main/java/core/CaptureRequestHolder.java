package core;

public class CaptureRequestHolder {
}
