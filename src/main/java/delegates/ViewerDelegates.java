package delegates;

public class ViewerDelegates {
}
