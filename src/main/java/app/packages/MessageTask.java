package app.packages;

public class MessageTask {
}
