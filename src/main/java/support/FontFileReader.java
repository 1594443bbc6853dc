package support;

public class FontFileReader {
}
