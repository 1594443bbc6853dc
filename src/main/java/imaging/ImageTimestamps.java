package imaging;

public class ImageTimestamps {
}
