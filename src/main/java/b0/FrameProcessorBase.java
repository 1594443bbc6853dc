package b0;

public class FrameProcessorBase {
}
