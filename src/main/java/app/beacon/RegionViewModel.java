/*
 * Holds two atomic references, each starting with its own new d0_2 instance, so either value can
 * be swapped across threads without locking.
 */
package app.beacon;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.d0_2;
import java.util.concurrent.atomic.AtomicReference;

// Live values of one region: the beacons ranged in it and whether the device is inside (1) or
// outside (0).
public class RegionViewModel extends ViewModel {
    public final AtomicReference<d0_2> rangedBeacons = new AtomicReference<>(new d0_2());
    public final AtomicReference<d0_2> regionState = new AtomicReference<>(new d0_2());
}
