/*
 * Scales a quaternion to unit length; an all-zero input gives NaN components.
 */
package app.bindings

import geometry.Quaternion
import kotlin.math.sqrt

fun normalize(q: Quaternion): Quaternion {
    val norm: Float = 1f / sqrt(q.x * q.x + q.y * q.y + q.z * q.z + q.w * q.w)
    return Quaternion(q.x * norm, q.y * norm, q.z * norm, q.w * norm)
}
