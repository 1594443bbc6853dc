/*
 * A four-component float vector with public mutable fields, a four-term dot product, and equality,
 * hashing and text output based on the component values.
 */
package app.geometry;

import app.parcel2.gd_2;
import app.parcel2.hd_2;

public final class Vector4 {
    public float x;
    public float y;
    public float z;
    public float w;

    public static float dot(Vector4 lhs, Vector4 rhs) {
        // Sums the products of matching components, so (1,2,3,4)·(5,6,7,8) = 5+12+21+32 = 70.
        hd_2.a(rhs, "Parameter \"rhs\" was null.");
        return lhs.x * rhs.x + lhs.y * rhs.y + lhs.z * rhs.z + lhs.w * rhs.w;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two distinct instances are equal when all four components compare equal.
        if (!(obj instanceof Vector4)) {
            return false;
        }
        if (this != obj) {
            Vector4 other = (Vector4) obj;
            // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which differs
            // from ==.
            return Float.compare(this.x, other.x) == 0 && Float.compare(this.y, other.y) == 0
                    && Float.compare(this.z, other.z) == 0 && Float.compare(this.w, other.w) == 0;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // z enters through its raw bit pattern, which agrees with Float.compare, so vectors that
        // are equal under equals also share this term.
        return Float.floatToIntBits(this.z) + u1.d_2.a(u1.d_2.a(u1.d_2.a(31, this.w, 31), this.x, 31), this.y, 31);
    }

    @Override
    public final String toString() {
        return "[x=" + this.x + ", y=" + this.y + ", z=" + this.z + ", w=" + this.w + "]";
    }
}
