/*
 * Pages through worlds laid out in a RecyclerView, mapping each adapter position to a world id
 * through pageContext.data and telling the script side, through worldManager, which world is
 * displayed or unloaded. Positions come from setCurrentPosition or from onScrollSettled, which
 * reads the adapter position of the snapped child. Both paths go through selectPosition, the
 * method in this class that changes currentPosition. Touch hooks return false, so the pager
 * consumes no gestures itself. clear removes the data set's listener and drops both references.
 */
package com.dratazo.sdk.core.ui.viewpager.recyclerviewpager;

import callbacks.JsCallbackTask;

import bridge.WebViewBridge;

import app.pager.WorldPager;

import data.DataSet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dratazo.sdk.core.ui.views.PSCRootWorldView;

import e1.C_2;
import e1.c0_2;

import tasks.BackgroundTask;
import tasks.TaskRunner;
import utils.ActivityProvider;

import java.util.ArrayList;
import java.util.Map;

public class PSCRecyclerViewPager extends RecyclerView implements WorldPager {

  public static final int INITIAL_POSITION = 0;

  /**
   * Holds the data map read by getWorldIdAt and the worldManager used for script events and world
   * views.
   */
  public WebViewBridge pageContext;
  public C_2 snapHelper;
  public DataSet dataSet;
  /**
   * Last selected position. It starts at 0, so selecting 0 first fires nothing. -1 means no world
   * was shown before.
   */
  public int currentPosition;

  public PSCRecyclerViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void onScrollSettled() {
    int position = getCurrentPosition();
    // NO_POSITION means no snapped child could be resolved, so no world is selected.
    if (position != RecyclerView.NO_POSITION) {
      selectPosition(position);
    }
  }

  @Override
  public int getCurrentPosition() {
    RecyclerView.LayoutManager layoutManager = getLayoutManager();
    if (layoutManager != null) {
      C_2 snapHelper = this.snapHelper;
      // Look up the snapped child view along the scrollable axis
      View view;
      if (layoutManager.o()) {
        view = C_2.d(layoutManager, snapHelper.f(layoutManager));
      } else if (layoutManager.n()) {
        view = C_2.d(layoutManager, snapHelper.e(layoutManager));
      } else {
        view = null;
      }
      // The adapter position comes from the holder of the snapped child. Any missing link in that
      // chain gives NO_POSITION.
      if (view != null) {
        c0_2 viewHolder = M(view);
        if (viewHolder != null && viewHolder.q0 != null) {
          return viewHolder.q0.J(viewHolder);
        }
      }
    }
    return RecyclerView.NO_POSITION;
  }

  @Override
  public void setCurrentPosition(int position) {
    g0(position);
    // Selecting here does not wait for the scroll to settle. A later onScrollSettled at the same
    // position does nothing, because currentPosition already matches.
    selectPosition(position);
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning false from both touch hooks means the pager never intercepts or consumes gestures,
    // so they stay with its children.
    return false;
  }

  @Override
  public final void clear() {
    if (dataSet != null) {
      // Breaks the data set's link back to its listener before dropping both references.
      dataSet.listener = null;
      dataSet = null;
    }
    pageContext = null;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent e) {
    return false;
  }

  @Override
  public String getCurrentWorldId() {
    int position = getCurrentPosition();
    return position != RecyclerView.NO_POSITION ? getWorldIdAt(position) : null;
  }

  public final void selectPosition(int position) {
    // Selecting the current position again does nothing, so WORLD_DISPLAYED fires once per change.
    if (position != currentPosition) {
      String newId = getWorldIdAt(position);
      // The new world is announced before the old one is unloaded.
      pageContext.worldManager.evaluateScript("window.core.triggerEvent('" + newId + "', 'WORLD_DISPLAYED')", null);

      // Unload the previously displayed world
      if (currentPosition != -1 && currentPosition != position) {
        ActivityProvider.lastEventTime = 0;
        String currentId = getWorldIdAt(currentPosition);
        PSCRootWorldView rootWorldView = (PSCRootWorldView) pageContext.worldManager.getView(currentId);
        if (rootWorldView != null) {
          if (rootWorldView.pending) {
            rootWorldView.detachUpdates();
          }
          // A world that finished creation gets a WORLD_UNLOADED event. A world still being
          // created instead loses its creation callback.
          if (rootWorldView.worldCreated) {
            pageContext.worldManager.evaluateScript("window.core.triggerEvent('" + currentId + "', 'WORLD_UNLOADED')", null);
          } else {
            rootWorldView.worldCreatedCallback = null;
          }
        }
        TaskRunner.execute(new BackgroundTask(9));
        System.gc();
      }

      // Set before the callback is posted, so a repeat call with this position returns early.
      currentPosition = position;

      post(new JsCallbackTask(position, 3, this));
    }
  }

  public final String getWorldIdAt(int position) {
    if (pageContext != null && pageContext.data != null) {
      // The position indexes viewFolderIds, and that folder id keys the worldIds map. The first
      // entry of its list is the world id. For example, position 1 with viewFolderIds [a, b] reads
      // worldIds[b][0].
      ArrayList<String> viewFolderIds = (ArrayList<String>) pageContext.data.get("viewFolderIds");
      return ((ArrayList<String>) ((Map<String, Object>) pageContext.data.get("worldIds")).get(viewFolderIds.get(position))).get(0);
    }
    return null;
  }
}
