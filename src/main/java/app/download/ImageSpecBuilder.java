package app.download;

public class ImageSpecBuilder {
}
