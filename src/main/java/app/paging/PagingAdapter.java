/*
 * Declares an empty class with no fields or methods.
 */
package app.paging;

public class PagingAdapter {
}
