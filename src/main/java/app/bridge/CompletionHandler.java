package app.bridge;

public class CompletionHandler {
}
