package app.escape;

public class UriEscapers {
}
