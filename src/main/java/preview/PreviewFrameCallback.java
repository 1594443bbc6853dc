package preview;

public class PreviewFrameCallback {
}
