package navigation;

public class BackCallback {
}
