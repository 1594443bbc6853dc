/*
 * Declares an empty abstract class with no fields or methods, usable only as a supertype.
 */
package app.bindings;

public abstract class ReservedBaseThree {}
