package app.lifecycle;

public class Key {
}
