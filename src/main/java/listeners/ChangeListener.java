/*
 * Declares a single remote call whose failure reaches the caller as a RemoteException.
 */
package listeners;

// A call made on a connected service client: it sends the request and hands the answer to the
// callback (AssetDelegate writes the callback and the request into a parcel for the service).
public interface ChangeListener {
    void accept(Object client, Object callback) throws android.os.RemoteException;
}
