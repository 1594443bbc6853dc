package app.gif;

public class GifFrameLoader {
}
