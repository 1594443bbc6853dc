package app.media;

public class BundleConverter {
}
