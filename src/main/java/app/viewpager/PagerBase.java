package app.viewpager;

public class PagerBase {
}
