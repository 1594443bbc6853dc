package a2;

public class CaptureCallback {
}
