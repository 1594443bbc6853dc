package imaging;

public class ImageFormat {
}
