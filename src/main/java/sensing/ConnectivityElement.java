package sensing;

/** A page element that shows whether the device is online. */
public interface ConnectivityElement {
}
