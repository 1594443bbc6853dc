/*
 * Maps a point given in 0..1 view coordinates plus a 0..1 depth back to world space for a Filament
 * camera. It builds clip-space coordinates, inverts the culling projection times the view matrix,
 * and divides the result by w.
 */
package app.bindings

import app.parcel2.MatrixFactory
import com.google.android.filament.Camera
import geometry.Mat4
import geometry.Vector2
import geometry.Vector3
import app.geometry.Vector4
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.ulp

fun Camera.unprojectViewPosition(viewPosition: Vector2, depthZeroToOne: Float): Vector3 {
    // Each 0..1 input is stretched to -1..1, e.g. view (0.25, 0.5) at depth 1 gives (-0.5, 0, 1,
    // 1).
    val normalizedCoordinates: Vector4 = viewPosition
        .let { Vector3(it.x * 2 - 1, it.y * 2 - 1, 2 * depthZeroToOne - 1) }
        .let { Vector4(it, 1f) }

    val cullingProjectionArray: DoubleArray = DoubleArray(16)
    getCullingProjectionMatrix(cullingProjectionArray)
    val cullingProjectionMatrix: Mat4 = cullingProjectionArray
        .map { it.toFloat() }
        .toFloatArray()
        .let(MatrixFactory::fromArray)

    val viewTransformArray: FloatArray = FloatArray(16)
    getViewMatrix(viewTransformArray)
    val viewTransformMatrix: Mat4 = MatrixFactory.fromArray(viewTransformArray)

    val transform: Mat4 = cullingProjectionMatrix
        .multiply(viewTransformMatrix)
        .let(::invertMatrix)

    val homogeneousWorldPosition: Vector4 = transform.transform(normalizedCoordinates)

    // When w is within two ulps of zero the divide is skipped and a default Vector3 is returned.
    if (abs(homogeneousWorldPosition.w - 0f) < max(homogeneousWorldPosition.w.ulp, 0f.ulp) * 2)
        return Vector3()

    return homogeneousWorldPosition
        .run { Vector3(x / w, y / w, z / w) }
}
