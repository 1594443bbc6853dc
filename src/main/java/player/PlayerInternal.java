/*
 * Declares no fields or methods of its own.
 */
package player;

public class PlayerInternal {
}
