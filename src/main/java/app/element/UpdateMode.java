/*
 * The mode passed to toData, startLoad and startBinding on Element.
 */
package app.element;

// How an element applies a change: at once, or in the normal (deferred) update pass.
public enum UpdateMode {
    IMMEDIATE,
    NORMAL
}
