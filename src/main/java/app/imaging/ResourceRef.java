package app.imaging;

public class ResourceRef {
}
