package app.datamatrix;

/**
 * Identifies the encoding mode.
 */
public enum EncodationMode {
    /** Padding mode */
    PAD_ENCODE,
    /** ASCII encoding mode */
    ASCII_ENCODE,
    /** C40 encoding mode */
    C40_ENCODE,
    /** Text encoding mode */
    TEXT_ENCODE,
    /** ANSI X12 encoding mode */
    ANSIX12_ENCODE,
    /** EDIFACT encoding mode */
    EDIFACT_ENCODE,
    /** Byte encoding mode */
    BASE256_ENCODE
}
