/*
 * Orders comparables opposite to compareTo by swapping the arguments, and reversed hands back
 * NaturalOrderComparator.
 */
package app.comparators

object ReverseOrderComparator : Comparator<Comparable<Any?>> {

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return NaturalOrderComparator
    }
}
