package camera2;

public class CapturePipelineStep {
}
