package app.load;

public class ResourceEncoder {
}
