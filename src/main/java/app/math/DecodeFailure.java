package app.math;

/** Reed-Solomon decoding could not correct the errors of a block. */
public class DecodeFailure extends Exception {

    public DecodeFailure(String message) {
        super(message);
    }
}
