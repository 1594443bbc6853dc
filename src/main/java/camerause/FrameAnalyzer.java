package camerause;

public class FrameAnalyzer {
}
