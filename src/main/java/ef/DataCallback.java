/*
 * Implementations receive a block of data and check its checksum.
 */
package ef;

/**
 * Checks the checksum of a block of data it is given.
 */
public interface DataCallback {
    void verifyChecksum(Object data);
}
