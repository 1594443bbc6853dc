/*
 * Immutable four-component float value with field-wise equality, a hash that agrees with it, and a
 * readable string form. Equality and hashing both work on the exact float bits, so the two stay
 * consistent when instances are used as map keys.
 */
package geometry;

public final class Quaternion {
    public final float x;
    public final float y;
    public final float z;
    public final float w;

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof Quaternion)) {
            return false;
        } else {
            Quaternion quaternion = (Quaternion)other;
            // Float.compare makes NaN equal to NaN and keeps 0.0F and -0.0F distinct, matching the
            // bit-based hashCode below.
            return Float.compare(x, quaternion.x) != 0 ? false : (Float.compare(y, quaternion.y) != 0 ? false : (Float.compare(z, quaternion.z) != 0 ? false : Float.compare(w, quaternion.w) == 0));
        }
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier polynomial over the raw bits of x, y, z, w in that order.
        return (((Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y)) * 31 + Float.floatToIntBits(z)) * 31 + Float.floatToIntBits(w));
    }

    @Override
    public final String toString() {
        return "Quaternion(" +
                "x=" + x +
                ", y=" + y +
                ", z=" + z +
                ", w=" + w +
                ')';
    }
}
