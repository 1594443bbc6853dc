/*
 * Defaults to fully opaque, unmoved and unscaled: alpha and both scales are 1, and both
 * translations are 0.
 */
package app.transitions;

/**
 * The values a view is set to before an animation starts from them: opacity, offset and scale.
 */
public class ViewState {
    public float alpha = 1f;
    public float translationX;
    public float translationY;
    public float scaleX = 1f;
    public float scaleY = 1f;
}
