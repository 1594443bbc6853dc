// Stand-in for CameraX's CameraSelector (camera-core is not served). Not the library.
package camerause;

/** Which camera to use: the one facing away from the user or toward them. */
public class LensSelector {
    public static final LensSelector BACK = new LensSelector("back");
    public static final LensSelector FRONT = new LensSelector("front");

    public final String facing;

    public LensSelector(String facing) {
        this.facing = facing;
    }
}
