package androidx.lifecycle;

import app.reflect.TypeReference;

/** Creates view models (a ViewModelProvider factory); extras are the creation extras (CreationExtras). */
public interface x0_2 {
    /** Creates the view model of the class. */
    v0 a(Class modelClass);

    /** Creates the view model of the class with the creation extras. */
    v0 w(Class modelClass, Object extras);

    /** Creates the view model of the type with the creation extras. */
    v0 b(TypeReference modelType, Object extras);
}
