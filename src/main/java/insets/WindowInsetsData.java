/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package insets;

public class WindowInsetsData {
}
