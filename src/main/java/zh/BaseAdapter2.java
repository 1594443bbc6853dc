/*
 * Pager adapter base: subclasses implement onBind, which destroyItem calls with the pager cast to
 * PagerContainer and the position. A page matches its object only when both are the same instance.
 */
package zh;

import android.view.View;

import v5.PagerAdapter;
import app.pager.PagerContainer;
import v5.ViewPager;

/**
 * Pager adapter whose pages are the views that it adds to the pager; onBind takes the page at an
 * index out of its pager (the holder).
 */
public abstract class BaseAdapter2 extends PagerAdapter {

    public abstract void onBind(PagerContainer holder, int index);

    @Override
    public void destroyItem(ViewPager pager, int position, Object object) {
        onBind((PagerContainer) pager, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
