package app.crypto;

public interface EngineFactory {
}
