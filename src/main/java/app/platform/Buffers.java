package app.platform;

public class Buffers {
}
