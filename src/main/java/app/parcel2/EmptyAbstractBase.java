/*
 * Abstract class with no members of its own, so subclasses get only Object's behavior from it.
 */
package app.parcel2;

public abstract class EmptyAbstractBase {
}
