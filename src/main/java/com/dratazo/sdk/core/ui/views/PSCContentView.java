package com.dratazo.sdk.core.ui.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;

public class PSCContentView extends PSCUnitView {
  public int maxWidth = 0;
  public int maxHeight = 0;

  public PSCContentView(Context context) {
    super(context);
  }

  public void setMaximumWidth(int value) {
    this.maxWidth = value;
    this.requestLayout();
  }

  public void setMaximumHeight(int value) {
    this.maxHeight = value;
    this.requestLayout();
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int w = getMeasuredWidth();
    int h = getMeasuredHeight();
    // A zero maximum means no limit; a non-zero one only shrinks the measured size.
    if (this.maxWidth != 0) {
      w = Math.min(w, this.maxWidth);
    }
    if (this.maxHeight != 0) {
      h = Math.min(h, this.maxHeight);
    }
    this.setMeasuredDimension(w, h);
  }

  @Override
  public final boolean onSingleTapUp(MotionEvent e) {
    boolean b = super.onSingleTapUp(e);

    // Offer the event to parent unit views until one handles it
    if (!b) {
      ViewParent vp = getParent();
      while (vp != null) {
        if (vp instanceof PSCUnitView) {
          // A content view parent already offers the event to its own ancestors
          if (((PSCUnitView) vp).onSingleTapUp(e) || vp instanceof PSCContentView) {
            break;
          }
        }
        vp = vp.getParent();
      }
    }

    return b;
  }

  @Override
  public final boolean onSingleTapConfirmed(MotionEvent e) {
    boolean b = super.onSingleTapConfirmed(e);

    // Offer the event to parent unit views until one handles it
    if (!b) {
      ViewParent vp = getParent();
      while (vp != null) {
        if (vp instanceof PSCUnitView) {
          if (((PSCUnitView) vp).onSingleTapConfirmed(e) || vp instanceof PSCContentView) {
            break;
          }
        }
        vp = vp.getParent();
      }

    }

    return b;
  }

  @Override
  public final boolean onDoubleTap(MotionEvent e) {
    boolean b = super.onDoubleTap(e);

    // Offer the event to parent unit views until one handles it
    if (!b) {
      ViewParent vp = getParent();
      while (vp != null) {
        if (vp instanceof PSCUnitView) {
          if (((PSCUnitView) vp).onDoubleTap(e) || vp instanceof PSCContentView) {
            break;
          }
        }
        vp = vp.getParent();
      }
    }

    return b;
  }

  @Override
  public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
    // A fling with a missing start or end event is dropped without reaching this view or any
    // parent.
    if (start == null || end == null) {
      return false;
    }

    boolean b = super.onFling(start, end, velocityX, velocityY);

    // Offer the event to parent unit views until one handles it
    if (!b) {
      ViewParent vp = getParent();
      while (vp != null) {
        if (vp instanceof PSCUnitView) {
          if (((PSCUnitView) vp).onFling(start, end, velocityX, velocityY)) {
            break;
          }
        }
        vp = vp.getParent();
      }
    }

    return b;
  }

}
