/*
 * A step receives the owner and the next link to continue with.
 */
package ef;

/**
 * A step of a chain that hands the chain on to the next link.
 */
public interface s_2 {
    void t(o_2 owner, n_2 next);
}
