/*
 * Empty type passed as the owner to chain steps.
 */
package ef;

public class o_2 {
}
