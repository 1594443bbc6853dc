/*
 * Wraps an Iterable. a always refers to the instance itself, and c returns the items of whichever
 * sequence is passed in, not necessarily this one.
 */
package ob;

/**
 * A lazy sequence over a collection; a is the object that gives the items of a sequence (the
 * sequence itself).
 */
public class c0_2 {
    public final c0_2 a;
    public final Iterable items;

    public c0_2(Iterable items) {
        this.items = items;
        this.a = this;
    }

    /** The items of the sequence. */
    public Iterable c(c0_2 sequence) {
        return sequence.items;
    }
}
