package layout;

public class BoundsCallback {
}
