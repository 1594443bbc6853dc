/*
 * The constructor takes command, start, count and payload, but the fields are named a, b, d and c;
 * e.g. (2, 5, 3, null) removes three rows starting at position 5.
 */
package m5;

/** A pending change of a list's rows: the command a (1 add, 2 remove, 4 update, 8 move), start b, payload c, count d. */
public class UpdateOp {

    public int a;
    public int b;
    public Object c;
    public int d;

    public UpdateOp(int command, int positionStart, int itemCount, Object payload) {
        this.a = command;
        this.b = positionStart;
        this.d = itemCount;
        this.c = payload;
    }
}
