package app.lifecycle

/**
 * A mutable [CreationExtras] that starts with a copy of the given extras.
 */
class MutableCreationExtras(initialExtras: CreationExtras = EmptyCreationExtras) : CreationExtras() {

    /**
     * Entries are copied once; later changes to initialExtras do not show here.
     */
    init {
        extras.putAll(initialExtras.extras)
    }

    /**
     * Overwrites any existing value for the key; null is stored as a value.
     */
    operator fun set(key: Key, t: Any?) {
        extras[key] = t
    }

    operator fun get(key: Key): Any? = extras[key]
}
