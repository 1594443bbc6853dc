package navigation;

public class BackPressCallback {
}
