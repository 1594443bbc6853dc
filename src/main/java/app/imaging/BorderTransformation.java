package app.imaging;

public class BorderTransformation {
}
