package app.viewcompat;

public class ViewHelper {
}
