package app.exif;

public class ExifData {
}
