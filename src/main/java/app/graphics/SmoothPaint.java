package app.graphics;

public class SmoothPaint {
}
