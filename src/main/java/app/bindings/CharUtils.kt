/*
 * Packs str[i] and str[i+1] as (first shl 7) + second, e.g. 'A','B' gives 8386.
 */
package app.bindings

fun combineChars(i: Int, str: String): Int {
    val ret = (
            ((str[i].code shl 7)
                    + str[i+1].code)
            )
    return ret
}
