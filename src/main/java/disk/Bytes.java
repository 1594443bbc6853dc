/*
 * Holds one shared empty byte array, so code that needs zero bytes need not allocate a new one.
 */
package disk;

// Shared byte constants of the disk cache.
public class Bytes {

    public static final byte[] EMPTY = new byte[0];
}
