/*
 * Immutable pair of ints with value equality on both fields, so it can serve as a hash key.
 */
package detect;

public class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IntPair)) {
            return false;
        }
        return this.first == ((IntPair) other).first && this.second == ((IntPair) other).second;
    }

    public final int hashCode() {
        // XOR makes (a, b) and (b, a) hash alike and any (x, x) hash to 0; equals still tells them
        // apart.
        return this.first ^ this.second;
    }

    public final String toString() {
        // For example, first 3 and second 7 print as 3(7).
        return this.first + "(" + this.second + ")";
    }
}
