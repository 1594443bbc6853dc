/*
 * Wraps a framework accessibility collection-item record in a holder typed as Object, built by a
 * factory that passes row, column, spans, heading and selected flags straight through.
 */
package app.dispatch;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemCompat {
    public final Object info;

    public CollectionItemCompat(Object info) {
        this.info = info;
    }

    public static CollectionItemCompat obtain(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        return new CollectionItemCompat(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected));
    }
}
