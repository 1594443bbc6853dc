/*
 * Finds the earliest delimiter match at or after a start index in a character sequence and reports
 * its position and match length. It takes a direct indexOf path for one case-sensitive delimiter
 * and scans index by index otherwise.
 */
package kotlin.text

/**
 * Finds the first of the delimiters in [a] that occurs at or after the start index and
 * returns its index together with its length, or null when none occurs.
 */
class r_2(
  @JvmField val a: List<String>,
  @JvmField val b: Boolean,
) : (CharSequence, Int) -> Pair<Int, Int>? {

  override fun invoke(sequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
    val delimiters = a
    val ignoreCase = b

    // Only a single case-sensitive delimiter uses indexOf. Ignoring case always goes through the
    // scan, even with one delimiter.
    var found = if (!ignoreCase && delimiters.size == 1) {
      val delimiter = delimiters.single()
      val index = sequence.indexOf(delimiter, startIndex)
      if (index >= 0) index to delimiter else null
    } else {
      // The scan clamps a negative start to 0 and runs through sequence.length inclusive, so an
      // empty delimiter can match at the very end. At each index the first delimiter in list order
      // wins, not the longest: for "a;;b" with delimiters [";", ";;"] from 0 the result is 1 to 1.
      val currentIndex = if (startIndex < 0) 0 else startIndex
      val indices = currentIndex..sequence.length
      if (sequence is String) {
        for (index in indices) {
          val matchingDelimiter =
            delimiters.firstOrNull() { it: String -> it.regionMatches(0, sequence, index, it.length, ignoreCase) }
          if (matchingDelimiter != null) {
            return index to matchingDelimiter.length
          }
        }

        null
      } else {
        for (index in indices) {
          val matchingDelimiter =
            delimiters.firstOrNull() { it: String -> it.regionMatchesImpl(
              0,
              sequence,
              index,
              it.length,
              ignoreCase
            ) }
          if (matchingDelimiter != null) {
            return index to matchingDelimiter.length
          }
        }

        null
      }
    }

    // Converts the indexOf path's pair of index and delimiter into index and length. The scan
    // paths have already returned directly.
    return when (found) {
      null ->
        null
      else ->
        found.first to found.second.length
    }
  }
}
