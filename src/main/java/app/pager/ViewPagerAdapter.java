/*
 * Bridges the ViewPager item callbacks to abstract PagerContainer versions; the bridges are final,
 * so subclasses implement only the typed pair.
 */
package app.pager;

import v5.PagerAdapter;
import v5.ViewPager;

/**
 * A pager adapter whose pages are added to and removed from a PagerContainer.
 */
public abstract class ViewPagerAdapter extends PagerAdapter {
    public abstract Object instantiateItem(PagerContainer container, int position);

    public abstract void destroyItem(PagerContainer container, int position, Object object);

    @Override
    public final Object instantiateItem(ViewPager pager, int position) {
        // A pager that is not a PagerContainer fails here with ClassCastException.
        return instantiateItem((PagerContainer) pager, position);
    }

    @Override
    public final void destroyItem(ViewPager pager, int position, Object object) {
        destroyItem((PagerContainer) pager, position, object);
    }
}
