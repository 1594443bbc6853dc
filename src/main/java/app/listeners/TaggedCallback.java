package app.listeners;

public class TaggedCallback {
}
