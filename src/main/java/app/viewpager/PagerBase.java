/*
 * A horizontal pager that adds nothing to PagerContainer.
 */
package app.viewpager;

import android.content.Context;

import app.pager.PagerContainer;

/** A horizontal pager (a PagerContainer, itself a v5.ViewPager) that the app's swipe-guarded pagers build on. */
public class PagerBase extends PagerContainer {

    public PagerBase(Context context) {
        // Orientation is left as PagerContainer sets it.
        super(context);
    }
}
