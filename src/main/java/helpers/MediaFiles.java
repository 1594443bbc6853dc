package helpers;

public class MediaFiles {
}
