/*
 * Orders comparables by their own compareTo, and reversed hands back the shared
 * ReverseOrderComparator object.
 */
package app.comparators

object NaturalOrderComparator : Comparator<Comparable<Any?>> {

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return ReverseOrderComparator
    }
}
