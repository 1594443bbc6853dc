package app.engine;

public class EngineSocket {
}
