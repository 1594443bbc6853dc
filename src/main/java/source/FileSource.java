package source;

public class FileSource {
}
