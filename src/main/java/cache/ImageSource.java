package cache;

public class ImageSource {
}
