package b0;

import camerause.FrameAnalyzer;

/**
 * Base of the objects that receive the camera's analysis frames.
 */
public abstract class FrameProcessorBase implements FrameAnalyzer {
}
