package app.dispatch4;

public class ProcessedImage {
}
