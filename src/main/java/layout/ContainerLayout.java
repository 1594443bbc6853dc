package layout;

import android.content.Context;
import android.widget.FrameLayout;

/** A view that holds the views of the pages it shows. */
public class ContainerLayout extends FrameLayout {

    public ContainerLayout(Context context) {
        super(context);
    }
}
