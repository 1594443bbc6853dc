/*
 * An empty class: it has no fields, methods or state.
 */
package app.imaging;

public class DiskCacheStrategy {
}
