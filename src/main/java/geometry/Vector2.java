/*
 * Immutable pair of floats compared and hashed by exact bit pattern, so NaN equals NaN and 0.0F
 * differs from -0.0F.
 */
package geometry;

public final class Vector2 {
    public final float x;
    public final float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof Vector2)) {
            return false;
        } else {
            Vector2 float2 = (Vector2)other;
            return Float.compare(x, float2.x) == 0 && Float.compare(y, float2.y) == 0;
        }
    }

    @Override
    public final int hashCode() {
        // For example, (0.0F, 0.0F) hashes to 0, while (-0.0F, 0.0F) does not, because -0.0F has
        // its sign bit set.
        return Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y);
    }

    @Override
    public final String toString() {
        return "Float2(" +
                "x=" + x +
                ", y=" + y +
                ')';
    }
}
