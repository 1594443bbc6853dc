package pages;

public class PageManager {
}
