/*
 * A WorldView that refuses renderer elements as children: insertChild drops any view whose
 * isRenderer is true and passes all others on.
 */
package app.ui;

import app.packages.WorldView;

import android.content.Context;

public final class ChildRenderer extends WorldView {
    public ChildRenderer(Context context) {
        super(context);
    }

    @Override // app.packages.WorldView
    public final void insertChild(BaseMapView baseMapView, int index) {
        if (baseMapView.isRenderer().booleanValue()) {
            return;
        }
        super.insertChild(baseMapView, index);
    }
}
