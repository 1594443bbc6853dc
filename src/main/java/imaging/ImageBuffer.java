package imaging;

public class ImageBuffer {
}
