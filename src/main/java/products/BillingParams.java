/*
 * Declares no members of its own; only its type is used.
 */
package products;

public class BillingParams {
}
