package app.bridge;

public class NativeBridge {
}
