/*
 * Empty class with no state or behaviour of its own.
 */
package httpcallbacks;

public class ResponseCallback {
}
