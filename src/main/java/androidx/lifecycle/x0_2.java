/*
 * Only a must be implemented. Each b unwraps the Java class and calls w, and each w ignores its
 * extras and calls a. The extras' static type picks the w overload, so overriding one w leaves the
 * other path still calling a.
 */
package androidx.lifecycle;

import app.reflect.KotlinClass;
import app.reflect.TypeReference;
import app.viewmodel.ModelExtras;

/**
 * Creates view models (a ViewModelProvider factory). The variants with creation extras create
 * from the model class alone unless an implementation overrides them; extras typed Object are
 * the creation extras (app.lifecycle.CreationExtras, a Kotlin class).
 */
public interface x0_2 {
    /** Creates the view model of the class. */
    v0 a(Class modelClass);

    default v0 w(Class modelClass, Object extras) {
        return a(modelClass);
    }

    default v0 w(Class modelClass, ModelExtras extras) {
        return a(modelClass);
    }

    default v0 b(TypeReference modelType, Object extras) {
        return w(modelType.getJavaClass(), extras);
    }

    default v0 b(KotlinClass modelClass, ModelExtras extras) {
        return w(modelClass.getJavaClass(), extras);
    }
}
