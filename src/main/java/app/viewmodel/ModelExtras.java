/*
 * A class with no fields or methods.
 */
package app.viewmodel;

public class ModelExtras {
}
