package zh;

import android.content.Context;

import v5.ViewPager;

/**
 * A paging view group; it is also the page container that an adapter binds an item into.
 */
public class ViewGroupHost extends ViewPager {

    public ViewGroupHost(Context context) {
        super(context);
    }
}
