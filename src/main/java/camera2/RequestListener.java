package camera2;

/** Follows the capture requests it is registered for (a request monitor's listener). */
public interface RequestListener {
}
