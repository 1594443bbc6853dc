/*
 * An abstract base that ViewPager drives. The pager asks getCount, creates and destroys pages
 * between startUpdate and finishUpdate, and marks the current page with setPrimaryItem. The
 * optional hooks do nothing by default.
 */
package v5;

import android.os.Parcelable;
import android.view.View;

import app.world.WorldAdapter;

/** Provides the pages of a ViewPager: each page is an object whose view the adapter adds to the pager. */
public abstract class PagerAdapter extends WorldAdapter {

    /**
     * The number of pages; ViewPager clamps positions to 0..getCount()-1.
     */
    public abstract int getCount();

    /** Creates the page at the position, adding its view to the pager; returns the page object. */
    public abstract Object instantiateItem(ViewPager pager, int position);

    /** Removes the page at the position. */
    public abstract void destroyItem(ViewPager pager, int position, Object object);

    /**
     * Lets the pager match a child view to its page object during layout; a child that matches no
     * object is not laid out.
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /** Called before the pages are changed. */
    public void startUpdate(ViewPager pager) {
    }

    /** Called once the pages were changed. */
    public void finishUpdate() {
    }

    /** Tells the adapter which page is the current one. */
    public void setPrimaryItem(Object object) {
    }

    /**
     * The default keeps no state to save, and restoreState likewise ignores what it is given.
     */
    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /** Tells the pager and the other observers that the pages changed. */
    public void notifyDataSetChanged() {
        // The lock on the adapter matches the one ViewPager.setAdapter holds while it sets or
        // clears observer, so the pager's observer is read consistently; observer and observable
        // come from WorldAdapter.
        synchronized (this) {
            if (this.observer != null) {
                this.observer.onChanged();
            }
        }
        // The other registered observers are told after the pager, outside the lock.
        this.observable.notifyChanged();
    }
}
