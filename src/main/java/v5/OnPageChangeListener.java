/*
 * Declares the three callbacks a ViewPager gives its listeners: scroll progress, page selection
 * and changes of the scroll state.
 */
package v5;

/** Told of the page changes of a ViewPager. */
public interface OnPageChangeListener {

    /** The pager scrolled: position is the first visible page, offset the fraction shown of the next. */
    void onPageScrolled(int position, float offset);

    /**
     * Called with the new current page once the index changes; when the pager scrolls smoothly,
     * this comes right after the animation starts, before it ends.
     */
    void onPageSelected(int position);

    /** state: 0 idle, 1 dragging, 2 settling. */
    void onPageScrollStateChanged(int state);
}
