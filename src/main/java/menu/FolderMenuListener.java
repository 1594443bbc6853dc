/*
 * A marker interface with no methods; implementers only take on the type.
 */
package menu;

public interface FolderMenuListener {
}
