package zh;

import android.view.View;

import v5.PagerAdapter;
import app.pager.PagerContainer;
import v5.ViewPager;

/**
 * Pager adapter whose pages are containers: each page is a new container that the item at that
 * position is bound into.
 */
public abstract class BaseAdapter2 extends PagerAdapter {

    public abstract void onBind(PagerContainer holder, int index);

    @Override
    public Object instantiateItem(ViewPager pager, int position) {
        PagerContainer holder = new PagerContainer(pager.getContext());
        pager.addView(holder);
        onBind(holder, position);
        return holder;
    }

    @Override
    public void destroyItem(ViewPager pager, int position, Object object) {
        pager.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
