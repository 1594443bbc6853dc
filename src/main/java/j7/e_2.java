/*
 * One-method sink: s() takes a byte array to send and returns nothing.
 */
package j7;

// A channel that sends encoded bytes.
public interface e_2 {
    void s(byte[] data);
}
