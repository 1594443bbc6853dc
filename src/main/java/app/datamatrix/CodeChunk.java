package app.datamatrix;

/** Chunk of encoded data */
public final class CodeChunk {

    /** Code of the chunk */
    public final int a;

    /** Binary data of the chunk */
    public final byte[] b;

    /**
     * Constructor
     * @param code code of the chunk
     * @param bytes binary data of the chunk
     */
    public CodeChunk(final int code,final byte[] bytes){
        this.a = code;
        // The array is kept by reference, so later changes to it by the caller show through this
        // chunk.
        this.b = bytes;
    }
}
