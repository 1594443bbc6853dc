/*
 * Empty abstract base class with no members or behavior.
 */
package app.bindings;

public abstract class PlaceholderBaseB {
}
