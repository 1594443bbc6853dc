package app.ui;

import java.util.ArrayList;

public final class ContentSizeRunnable implements Runnable {
    public final ScrollContainer view;
    public final int width;
    public final int height;
    public final int innerWidth;
    public final int innerHeight;

    public ContentSizeRunnable(final ScrollContainer _view, final int _width, final int _height, final int _innerWidth, final int _innerHeight) {
        view = _view;
        width = _width;
        height = _height;
        innerWidth = _innerWidth;
        innerHeight = _innerHeight;
    }

    @Override
    public final void run() {
        ArrayList<Integer> sizes = new ArrayList<>();
        // Each entry is the larger of outer and inner per axis, e.g. 300x500 outer and 800x600
        // inner give [800, 600].
        sizes.add(Math.max(width, innerWidth));
        sizes.add(Math.max(height, innerHeight));
        view.setContentSize(sizes);
    }
}
