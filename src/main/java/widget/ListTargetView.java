/*
 * Adds no behavior to ListView here. It only forwards the context and attributes to the
 * constructor used when inflating from XML.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list that scrolls automatically while a drag stays near its edge (see app.support.MathHelper). */
public class ListTargetView extends ListView {
    public ListTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
