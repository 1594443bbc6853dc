/*
 * Keeps child bookkeeping in childViews alone. Removal deletes the entry, and moveChildTo appends
 * the child at the end.
 */
package com.dratazo.sdk.core.ui.views;

import android.content.Context;

public class PSCCollectionView extends PSCLayoutView {

  public PSCCollectionView(Context context) {
    super(context);
  }

    @Override
    public final void removeChildView(PSCUnitView v) {
        childViews.remove(v);
    }

    @Override
    public final void moveChildTo(PSCUnitView child, int index) {
        childViews.add(child);
    }
}
