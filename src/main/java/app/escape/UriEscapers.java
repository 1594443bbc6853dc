package app.escape;

/** Shared URI escapers. */
public class UriEscapers {

    /** Escapes like JavaScript's encodeURIComponent, so decodeURIComponent reverses it. */
    public static final UriPercentEscaper URI_COMPONENT = new UriPercentEscaper("-_.!~*'()", false);
}
