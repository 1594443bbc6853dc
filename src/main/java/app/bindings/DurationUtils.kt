/*
 * Seconds between two nanosecond readings, a null previous counting as 0: 2_500_000_000 and
 * 1_000_000_000 give 1.5.
 */
package app.bindings

import kotlin.time.DurationUnit
import kotlin.time.toDuration

fun durationSecondsSince(currentDuration: Long, previousDuration: Long?): Double {
    return (currentDuration - (previousDuration ?: 0L)).toDuration(DurationUnit.NANOSECONDS).toDouble(DurationUnit.SECONDS)
}
