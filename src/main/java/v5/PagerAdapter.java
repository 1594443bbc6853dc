package v5;

public class PagerAdapter {
}
