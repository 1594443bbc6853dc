package app.ui;

/**
 * End step of a value animation; kind 0 leaves the view at the target opacity.
 */
public class ValueTask implements Runnable {

    public final int kind;
    public final BaseMapView view;
    public final float value;

    public ValueTask(BaseMapView view, float value, int kind) {
        this.kind = kind;
        this.view = view;
        this.value = value;
    }

    @Override
    public void run() {
        view.setAlpha(value);
        view.opacity = value;
    }
}
