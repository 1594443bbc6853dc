/*
 * Scales a vector to unit length, e.g. (3, 4, 0) becomes (0.6, 0.8, 0).
 */
package app.bindings

import geometry.Vector3
import kotlin.math.sqrt

fun normalize(v: Vector3): Vector3 {
    val norm: Float = 1f / sqrt(v.x * v.x + v.y * v.y + v.z * v.z)
    return Vector3(v.x * norm, v.y * norm, v.z * norm)
}
