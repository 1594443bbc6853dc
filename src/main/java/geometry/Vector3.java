/*
 * Immutable float triple with bit-exact equality and hashing, plus a flag-driven constructor that
 * builds an axis-aligned value. Both comparison and hash treat NaN as equal to itself and separate
 * 0.0F from -0.0F.
 */
package geometry;

public final class Vector3 {
    public final float x;
    public final float y;
    public final float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof Vector3)) {
            return false;
        } else {
            Vector3 float3 = (Vector3)other;
            return Float.compare(x, float3.x) != 0 ? false : (Float.compare(y, float3.y) != 0 ? false : Float.compare(z, float3.z) == 0);
        }
    }

    @Override
    public final int hashCode() {
        return ((Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y)) * 31 + Float.floatToIntBits(z));
    }

    @Override
    public final String toString() {
        return "Float3(" +
                "x=" + x +
                ", y=" + y +
                ", z=" + z +
                ')';
    }

    /**
     * Only bit 2 of flags matters. For example, flags 2 or 6 give (0, 0, 0), while flags 0 or 1
     * give (0, 1, 0). x and z are always zero.
     */
    public Vector3(int flags) {
        this(0.0F, (flags & 2) != 0 ? 0.0F : 1.0F, 0.0F);
    }
}
