/*
 * i uses postValue, so it works off the main thread; posts made in quick succession may collapse
 * into the last one.
 */
package androidx.lifecycle;

// Observable value holder that may be updated from any thread.
public class d0_2<T> extends MutableLiveData<T> {
    // Sets the value; observers get it on the main thread.
    public void i(T value) {
        postValue(value);
    }
}
