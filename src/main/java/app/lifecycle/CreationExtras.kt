/*
 * Keeps extras in an insertion-ordered map and bases equality, hash code and text only on it; the
 * final overrides stop subclasses changing that.
 */
package app.lifecycle

/**
 * Map-like container of extra values, stored by [Key].
 */
abstract class CreationExtras {

    @JvmField
    val extras: LinkedHashMap<Key, Any?> = LinkedHashMap()

    final override fun equals(other: Any?): Boolean =
        (other is CreationExtras && this.extras == other.extras)

    final override fun hashCode(): Int = extras.hashCode()

    final override fun toString(): String = "CreationExtras(extras=$extras)"
}
