/*
 * Widens LiveData's protected setValue and postValue to public and forwards both unchanged, so
 * holders outside the package can change the value.
 */
package androidx.lifecycle;

/** An observed value that its holder may change (from the main thread, or posted from others). */
public class MutableObservedValue extends ObservedValue {
    @Override
    public void setValue(Object value) {
        super.setValue(value);
    }

    @Override
    public void postValue(Object value) {
        super.postValue(value);
    }
}
