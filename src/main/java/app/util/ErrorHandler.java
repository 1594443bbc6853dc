package app.util;

public class ErrorHandler {
}
