/*
 * One callback, onLocationChanged, that receives a LocationRequestEntry.
 */
package zk;

/** Hands one location to a registered location request entry. */
public interface LocationDelivery {
    void onLocationChanged(LocationRequestEntry entry);
}
