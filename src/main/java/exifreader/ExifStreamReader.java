package exifreader;

public class ExifStreamReader {
}
