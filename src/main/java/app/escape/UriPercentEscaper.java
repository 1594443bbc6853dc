package app.escape;

public class UriPercentEscaper {
}
