/*
 * Adds no behavior to ViewPager; ViewPagerAdapter casts its pager to this type.
 */
package app.pager;

import android.content.Context;

import v5.ViewPager;

/**
 * The pager that a ViewPagerAdapter fills with pages.
 */
public class PagerContainer extends ViewPager {
    public PagerContainer(Context context) {
        super(context);
    }
}
