package components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A frame around one text view whose height follows the text: after each layout of the text view
 * (layoutListener) the container and the text view are given the height of the text's lines.
 */
public class TextContainer extends FrameLayout {
    public TextView textView;
    public View.OnLayoutChangeListener layoutListener;
    public Boolean singleLine = Boolean.FALSE;
    public Boolean heightAdjusted = Boolean.FALSE;
    public int lastLineCount;

    public TextContainer(Context context) {
        super(context);
    }

    /** Whether the container may still get taller: it is shorter than its parent. */
    public boolean canGrow() {
        return getParent() instanceof View && getHeight() < ((View) getParent()).getHeight();
    }

    public void applyHeight(View view, int height, FrameLayout.LayoutParams params) {
        params.height = height;
        view.setLayoutParams(params);
    }

    /** Remembers the current line count and hides the text until it is measured again. */
    public void resetLayout() {
        lastLineCount = textView.getLineCount();
        textView.setVisibility(View.INVISIBLE);
    }

    /** Listens for the next layout of the text view and asks for it. */
    public void requestRelayout() {
        textView.addOnLayoutChangeListener(layoutListener);
        textView.requestLayout();
    }
}
