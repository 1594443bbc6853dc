package app.datamatrix;

/** Chunk of encoded data */
public final class CodeChunk {

    /** Code of the chunk */
    public final int code;

    /** Binary data of the chunk */
    public final byte[] bytes;

    /**
     * Constructor
     * @param code code of the chunk
     * @param bytes binary data of the chunk
     */
    public CodeChunk(final int code,final byte[] bytes){
        this.code = code;
        // The array is kept by reference, so later changes to it by the caller show through this
        // chunk.
        this.bytes = bytes;
    }
}
