package v5;

public class ViewPager {
}
