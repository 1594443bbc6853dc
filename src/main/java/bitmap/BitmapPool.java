package bitmap;

public class BitmapPool {
}
