package emoji;

public class MetadataLoader {
}
