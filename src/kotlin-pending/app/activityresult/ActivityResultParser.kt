/*
 * Turns an activity result into the value a caller expects, and kind picks the conversion. Kind 0
 * maps permission names to whether each was granted. Kind 1 reports whether any permission was
 * granted. Kind 4 reports whether the result was RESULT_OK. Kinds 2, 3 and every other value wrap
 * the raw intent and code in a ResultRequest. Both permission kinds return an empty map or false
 * when the result is not OK or has no intent.
 */
package app.activityresult

import android.app.Activity
import android.content.Intent
import d.ResultRequest

/**
 * Converts a raw `(data, resultCode)` activity result into a typed value; [kind] selects the conversion.
 */
class ActivityResultParser(@JvmField val kind: Int) {

    fun parseResult(data: Intent?, resultCode: Int): Any {
        return when (kind) {
            0 -> { // map of permission name to whether it was granted
                if (resultCode != Activity.RESULT_OK || data == null) return emptyMap<String, Boolean>()
                val permissions = data.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
                val results = data.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
                if (results != null && permissions != null) {
                    val statuses = results.map { it == 0 }
                    // zip pairs names and codes by position and stops at the shorter array, so a
                    // name without a code, or a code without a name, is left out of the map.
                    permissions.filterNotNull().zip(statuses).toMap()
                } else {
                    emptyMap<String, Boolean>()
                }
            }
            1 -> { // true if any permission was granted
                if (data == null) return false
                if (resultCode != Activity.RESULT_OK) return false
                val results = data.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
                var granted = false
                if (results != null) {
                    for (element in results) {
                        if (element == 0) { granted = true; break }
                    }
                }
                granted
            }
            2 -> ResultRequest(data, resultCode)
            3 -> ResultRequest(data, resultCode)
            4 -> resultCode == Activity.RESULT_OK
            else -> ResultRequest(data, resultCode)
        }
    }
}
