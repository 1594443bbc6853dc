package app.logging;

public class LogManager {
}
