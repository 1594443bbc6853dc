package views;

public class ViewUtils {
}
