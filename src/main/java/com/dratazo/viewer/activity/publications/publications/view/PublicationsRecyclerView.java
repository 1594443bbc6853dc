/*
 * A RecyclerView laid out as a grid whose column count follows its measured width, with one column
 * per 320 dp and never fewer than one. It finds the view holders at the visible positions and uses
 * them to redraw either the rows of one publication or all visible rows.
 */
package com.dratazo.viewer.activity.publications.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratazo.sdk.external.PSCPublication;

import app.ui.actions.AnimatorCancelTask;

import app.publications.ui.ColorUpdater;
import app.publications.ui.PublicationViewHolder;

import m5.j_2;

import java.util.ArrayList;

public class PublicationsRecyclerView extends RecyclerView
{
  public final GridLayoutManager gridLayoutManager;
  public int columnWidth = 0;

  public PublicationsRecyclerView(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    // 320 dp converted to pixels, for example 640 px at a display density of 2.0.
    columnWidth = Math.round(TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 320, context.getResources().getDisplayMetrics()));

    gridLayoutManager = new GridLayoutManager(context, 1);
    setLayoutManager(gridLayoutManager);

    setItemViewCacheSize(20);

    j_2 animator = new j_2();
    animator.g = false;
    setItemAnimator(animator);
    setHasFixedSize(false);
  }

  /**
   * Collects holders from the first to the last visible position. An exception or a -1 position
   * gives -1, which the loop guard rejects, so the list comes back empty. Unbound positions yield
   * null and are skipped.
   */
  private ArrayList<PublicationViewHolder> getVisibleViewHolders()
  {
    ArrayList<PublicationViewHolder> holders = new ArrayList<>();
    if (gridLayoutManager != null)
    {
      int firstVisibleItem;
      try
      {
        firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
      }
      catch (Exception ignored)
      {
        firstVisibleItem = -1;
      }

      int lastVisibleItem;
      try
      {
        lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
      }
      catch (Exception ignored)
      {
        lastVisibleItem = -1;
      }

      for (int i = firstVisibleItem; i > -1 && i <= lastVisibleItem; i++)
      {
        PublicationViewHolder holder = (PublicationViewHolder) findViewHolderForAdapterPosition(i);
        if (holder != null)
        {
          holders.add(holder);
        }
      }
    }
    return holders;
  }

  @Override
  public void onMeasure(int widthSpec, int heightSpec)
  {
    super.onMeasure(widthSpec, heightSpec);

    if ((gridLayoutManager == null) || (columnWidth <= 0))
    {
      return;
    }

    int width = getMeasuredWidth();
    int padding = getPaddingLeft() + getPaddingRight();
    // Example: measured width 1400, padding 40, columnWidth 640 gives 1360 / 640 = 2 columns. A
    // width under one column gives 0, which is raised to 1.
    int columns = Math.max(1, (width - padding) / columnWidth);
    gridLayoutManager.setSpanCount(columns);
  }

  public void refreshPublication(PSCPublication publication)
  {
    for (PublicationViewHolder holder : getVisibleViewHolders())
    {
      // Only visible rows with a bound publication that isEqual reports as matching are refreshed.
      if ((holder.publication != null) && (publication.isEqual(holder.publication)))
      {
        holder.refresh();
      }
    }
  }

  public void refreshAllViews(Boolean updateOnly)
  {
    for (PublicationViewHolder holder : getVisibleViewHolders())
    {
      // updateOnly must not be null, since it is unboxed here. When true, it skips the posted
      // color and animator tasks.
      if (updateOnly)
      {
        holder.refresh();
        continue;
      }

      View container = holder.container;

      if ((holder.publication != null) && (container != null))
      {
        // Both tasks are posted rather than run, so holder.refresh below runs first whenever this
        // is called on the UI thread.
        container.post(new ColorUpdater(holder));
      }

      if ((holder.publication != null) && (container != null))
      {
        container.post(new AnimatorCancelTask(holder, 12));
      }

      holder.refresh();
    }
  }
}
