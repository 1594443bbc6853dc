package app.pager;

public class PagerContainer {
}
