/*
 * observe uses observeForever, so no lifecycle removes the observer; callers must remove it
 * themselves.
 */
package androidx.lifecycle;

// A value that observers follow; an observer added with observe() gets every change until removed.
public class ObservedValue extends LiveData<Object> {

    public void observe(Observer<Object> observer) {
        observeForever(observer);
    }
}
