package views;

public class ViewCache {
}
