package ic;

/**
 * Marks an object that plays this role for its container; it has no methods.
 */
public interface k_2 {
}
