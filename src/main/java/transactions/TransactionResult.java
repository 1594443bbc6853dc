/*
 * Empty class with no state or methods of its own.
 */
package transactions;

public class TransactionResult {
}
