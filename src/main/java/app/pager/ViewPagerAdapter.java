package app.pager;

public class ViewPagerAdapter {
}
