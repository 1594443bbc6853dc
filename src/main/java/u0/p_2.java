/*
 * Empty class with no members of its own.
 */
package u0;

public class p_2 {
}
