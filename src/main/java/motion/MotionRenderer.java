package motion;

import renderers.Renderer;

// The player's camera-motion renderer (for 360 video).
public class MotionRenderer implements Renderer {
}
