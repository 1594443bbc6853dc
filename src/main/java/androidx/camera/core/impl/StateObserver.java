package androidx.camera.core.impl;

import androidx.lifecycle.Observer;

/** An observer of a state value (an observed value's observer). */
public interface StateObserver extends Observer<Object> {
}
