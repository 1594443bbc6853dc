package pages;

public class PageFragment {
}
