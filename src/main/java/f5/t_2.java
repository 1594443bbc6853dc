/*
 * Empty class with no fields or methods; it only declares a type.
 */
package f5;

public class t_2 {
}
