/*
 * Keeps an ArrayList whose overridden mutators first apply the change through the superclass and
 * then call the listener's reloadBeaconParsers. The superclass result is returned unchanged, and
 * with no listener set the change passes silently.
 */
package app.observable

import java.util.function.Predicate
import util.version.AssetDelegate

class ParserList : ArrayList<Any?>()
{
    @JvmField
    var listener : AssetDelegate? = null

    override fun add(element: Any?): Boolean {
        val result = super.add(element)
        listener?.reloadBeaconParsers()
        return result
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        val result = super.addAll(elements)
        listener?.reloadBeaconParsers()
        return result
    }

    override fun clear() {
        super.clear()
        listener?.reloadBeaconParsers()
    }

    /**
     * The reload runs even when the element is absent and super.remove returns false.
     */
    override fun remove(element: Any?): Boolean {
        val result = super.remove(element)
        listener?.reloadBeaconParsers()
        return result
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        val result = super.removeAll(elements)
        listener?.reloadBeaconParsers()
        return result
    }

    override fun removeIf(filter: Predicate<in Any?>): Boolean {
        val result = super.removeIf(filter)
        listener?.reloadBeaconParsers()
        return result
    }

    /**
     * Widening removeRange to public lets callers outside subclasses drop a range and still
     * trigger the reload.
     */
    public override fun removeRange(fromIndex: Int, toIndex: Int) {
        super.removeRange(fromIndex, toIndex)
        listener?.reloadBeaconParsers()
    }

    override fun set(index: Int, element: Any?): Any? {
        val result = super.set(index, element)
        listener?.reloadBeaconParsers()
        return result
    }
}
