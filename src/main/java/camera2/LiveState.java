/*
 * Wraps one MutableObservedValue; update forwards each new value through its postValue.
 */
package camera2;

import androidx.lifecycle.MutableObservedValue;

/** A camera state observers follow; update sets its new value from any thread. */
public class LiveState {
    public final MutableObservedValue value = new MutableObservedValue();

    public void update(Object newValue) {
        value.postValue(newValue);
    }
}
