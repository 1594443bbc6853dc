/*
 * One mutable flag, allowHardware, which is true unless a caller clears it.
 */
package options;

// Options of an image decode: whether the bitmap may be hardware backed.
public class DecodeOptions {

    public boolean allowHardware = true;
}
