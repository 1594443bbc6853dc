/*
 * Mutable record of two version numbers and a choice, filled in after construction; only kind is
 * fixed.
 */
package a3;

// The versions of a dynamite module: local (b), remote (c), and which one to load (d: -1 local,
// 1 remote, 0 none).
public class j_2 {

    public final int kind;

    public int b;

    public int c;

    public int d;

    public j_2(int kind) {
        this.kind = kind;
    }
}
