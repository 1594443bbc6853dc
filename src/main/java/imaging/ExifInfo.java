package imaging;

public class ExifInfo {
}
