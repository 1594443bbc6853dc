package app.gif;

public class GifDrawable {
}
