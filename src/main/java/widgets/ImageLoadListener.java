package widgets;

public class ImageLoadListener {
}
