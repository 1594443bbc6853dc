/*
 * Mixes a hash: multiply, rotate left by 15, multiply again, keeping the low 32 bits.
 */
package app.parcel2;

public abstract class HashScrambler {

    public static int scramble(int hash) {
        return (int) (((long) Integer.rotateLeft((int) (((long) hash) * -862048943), 15)) * 461845907);
    }
}
