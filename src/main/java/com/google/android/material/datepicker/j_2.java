/*
 * Holds the calendar's month list in i1, a RecyclerView subclass whose k0 scrolls smoothly to an
 * adapter position; i1 stays null until assigned.
 */
package com.google.android.material.datepicker;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** A calendar whose months are shown in a scrolling list (i1). */
public class j_2 {
    /** The list of months. */
    public static class MonthList extends RecyclerView {
        public MonthList(Context context) {
            super(context);
        }

        /** Scrolls smoothly to the month at the position. */
        public void k0(int position) {
            smoothScrollToPosition(position);
        }
    }

    public MonthList i1;
}
