package com.dratazo.sdk.core.ui.views;

import android.content.Context;

import java.util.ArrayList;

public class PSCCollectionView extends PSCLayoutView {

  public ArrayList childViews;

  public PSCCollectionView(Context context) {
    super(context);
  }

    @Override
    public final void removeChildView(PSCUnitView v) {
        // childViews is not created here, so these calls need it to be set first.
        childViews.remove(v);
    }

    @Override
    public final void moveChildTo(PSCUnitView child, int index) {
        // The index is ignored, and the child is always appended.
        childViews.add(child);
    }
}
