package actions;

public class ViewerInitCallback {
}
