package app.load;

public class EncodeStrategy {
}
