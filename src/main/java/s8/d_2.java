/*
 * RecyclerView layout params carrying a weight f, which defaults to 0, alongside the given width
 * and height.
 */
package s8;

import androidx.recyclerview.widget.RecyclerView;

// Layout parameters of a list item that can grow: f is its share of the free space (0 sizes the
// item by its content).
public class d_2 extends RecyclerView.LayoutParams {
    public float f;

    public d_2(int width, int height) {
        super(width, height);
    }
}
