/*
 * Declares no members; implementing it adds only the type.
 */
package androidx.recyclerview.widget;

public interface a_2 {
}
