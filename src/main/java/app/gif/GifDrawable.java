/*
 * The constructor takes a GifFrameLoader, but State stores it as Object, so readers must cast
 * frameLoader back.
 */
package app.gif;

// A GIF image shown as an animation; its state holds the frame loader.
public class GifDrawable {

    public final State state;

    public GifDrawable(GifFrameLoader frameLoader) {
        this.state = new State(frameLoader);
    }

    public static class State {
        public final Object frameLoader;

        public State(Object frameLoader) {
            this.frameLoader = frameLoader;
        }
    }
}
