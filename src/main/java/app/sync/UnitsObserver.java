/*
 * Contract for receiving a map through setObservableUnits.
 */
package app.sync;

import java.util.Map;

public interface UnitsObserver {
    void setObservableUnits(Map observableUnits);
}
