/*
 * Keeps a final reference to the component it was created for and has no other state.
 */
package widgets;

/** Waits for the image of one image component. */
public class ImageLoadListener {
    public final ImageComponent component;

    public ImageLoadListener(ImageComponent component) {
        this.component = component;
    }
}
