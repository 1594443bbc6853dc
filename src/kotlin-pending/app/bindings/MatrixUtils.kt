/*
 * Inverts a 4x4 matrix as adjugate over determinant. Twelve products of z and w components feed
 * the 2x2 minors for the inverse's x and y vectors, and twelve products of x and y components feed
 * those for its z and w vectors. The determinant comes from m's x components against inv.x, and
 * every adjugate entry is then divided by it.
 */
package app.bindings

import geometry.Mat4
import app.geometry.Vector4

// Inverse by cofactors: products of the z/w and x/y components of column pairs, named zIwJ / xIyJ
fun invertMatrix(m: Mat4): Mat4 {
    // Scratch holder for the unscaled adjugate; it is only read when building the scaled result,
    // never returned.
    val inv: Mat4 = Mat4()

    // A 2x2 minor is a difference of paired products, e.g. z2w3 - z3w2 for vectors z and w.
    val z2w3: Float = m.z.z * m.w.w
    val z3w2: Float = m.w.z * m.z.w
    val z1w3: Float = m.y.z * m.w.w
    val z3w1: Float = m.w.z * m.y.w
    val z1w2: Float = m.y.z * m.z.w
    val z2w1: Float = m.z.z * m.y.w
    val z0w3: Float = m.w.w * m.x.z
    val z3w0: Float = m.w.z * m.x.w
    val z0w2: Float = m.z.w * m.x.z
    val z2w0: Float = m.z.z * m.x.w
    val z0w1: Float = m.y.w * m.x.z
    val z1w0: Float = m.y.z * m.x.w

    // Each entry is a 3x3 cofactor expanded along y components, with positive terms summed first
    // and the negative ones subtracted as a group. For the identity only z2w3 * m.y.y survives, so
    // inv.x.x = 1.
    inv.x.x = (
            z1w2 * m.w.y + (z3w1 * m.z.y + z2w3 * m.y.y)
                    - (z2w1 * m.w.y + (z1w3 * m.z.y + z3w2 * m.y.y))
            )
    inv.x.y = (
            z2w0 * m.w.y + (m.z.y * z0w3 + m.x.y * z3w2)
                    - (m.w.y * z0w2 + (m.z.y * z3w0 + m.x.y * z2w3))
            )
    inv.x.z = (
            z0w1 * m.w.y + (z3w0 * m.y.y + z1w3 * m.x.y)
                    - (m.w.y * z1w0 + (z0w3 * m.y.y + z3w1 * m.x.y))
            )
    inv.x.w = (
            z1w0 * m.z.y + (z0w2 * m.y.y + z2w1 * m.x.y)
                    - (m.z.y * z0w1 + (m.y.y * z2w0 + m.x.y * z1w2))
            )
    inv.y.x = (
            m.w.x * z2w1 + (m.z.x * z1w3 + m.y.x * z3w2)
                    - (m.w.x * z1w2 + (m.z.x * z3w1 + m.y.x * z2w3))
            )
    inv.y.y = (
            z0w2 * m.w.x + (z3w0 * m.z.x + z2w3 * m.x.x)
                    - (z2w0 * m.w.x + (z0w3 * m.z.x + z3w2 * m.x.x))
            )
    inv.y.z = (
            z1w0 * m.w.x + (z0w3 * m.y.x + z3w1 * m.x.x)
                    - (z0w1 * m.w.x + (z3w0 * m.y.x + z1w3 * m.x.x))
            )
    inv.y.w = (
            z0w1 * m.z.x + (z2w0 * m.y.x + z1w2 * m.x.x)
                    - (z1w0 * m.z.x + (z0w2 * m.y.x + z2w1 * m.x.x))
            )

    // Same scheme with x and y components, giving the minors that the inverse's z and w vectors
    // expand along w and z components.
    val x2y3: Float = m.z.x * m.w.y
    val x3y2: Float = m.w.x * m.z.y
    val x1y3: Float = m.y.x * m.w.y
    val x3y1: Float = m.w.x * m.y.y
    val x1y2: Float = m.y.x * m.z.y
    val x2y1: Float = m.z.x * m.y.y
    val x0y3: Float = m.w.y * m.x.x
    val x3y0: Float = m.w.x * m.x.y
    val x0y2: Float = m.z.y * m.x.x
    val x2y0: Float = m.z.x * m.x.y
    val x0y1: Float = m.y.y * m.x.x
    val x1y0: Float = m.y.x * m.x.y

    inv.z.x = (
            x1y2 * m.w.w + (x3y1 * m.z.w + x2y3 * m.y.w)
                    - (x2y1 * m.w.w + (x1y3 * m.z.w + x3y2 * m.y.w))
            )
    inv.z.y = (
            x2y0 * m.w.w + (x0y3 * m.z.w + x3y2 * m.x.w)
                    - (x0y2 * m.w.w + (x3y0 * m.z.w + x2y3 * m.x.w))
            )
    inv.z.z = (
            x0y1 * m.w.w + (x3y0 * m.y.w + x1y3 * m.x.w)
                    - (x1y0 * m.w.w + (x0y3 * m.y.w + x3y1 * m.x.w))
            )
    inv.z.w = (
            x1y0 * m.z.w + (m.y.w * x0y2 + x2y1 * m.x.w)
                    - (m.z.w * x0y1 + (m.y.w * x2y0 + m.x.w * x1y2))
            )
    inv.w.x = (
            x3y2 * m.y.z + (x2y1 * m.w.z + x1y3 * m.z.z)
                    - (x3y1 * m.z.z + (x2y3 * m.y.z + x1y2 * m.w.z))
            )
    inv.w.y = (
            x3y0 * m.z.z + (x2y3 * m.x.z + x0y2 * m.w.z)
                    - (x3y2 * m.x.z + (x2y0 * m.w.z + x0y3 * m.z.z))
            )
    inv.w.z = (
            x3y1 * m.x.z + (x1y0 * m.w.z + x0y3 * m.y.z)
                    - (x3y0 * m.y.z + (x1y3 * m.x.z + m.w.z * x0y1))
            )
    inv.w.w = (
            x2y0 * m.y.z + (x1y2 * m.x.z + x0y1 * m.z.z)
                    - (x2y1 * m.x.z + (x1y0 * m.z.z + x0y2 * m.y.z))
            )

    // Laplace expansion along the x components: det is the sum of m.I.x * inv.x.I. For diag(2, 2,
    // 2, 1), inv.x.x = z2w3 * m.y.y = 4 and det = 2 * 4 = 8.
    val det = m.w.x * inv.x.w + (m.z.x * inv.x.z + (m.y.x * inv.x.y + m.x.x * inv.x.x))

    // In that example 4 / 8 gives 0.5; a singular matrix divides by zero and yields infinite or
    // NaN entries, with no exception thrown.
    return Mat4(
        Vector4(inv.x.x / det, inv.x.y / det, inv.x.z / det, inv.x.w / det),
        Vector4(inv.y.x / det, inv.y.y / det, inv.y.z / det, inv.y.w / det),
        Vector4(inv.z.x / det, inv.z.y / det, inv.z.z / det, inv.z.w / det),
        Vector4(inv.w.x / det, inv.w.y / det, inv.w.z / det, inv.w.w / det)
    )
}
