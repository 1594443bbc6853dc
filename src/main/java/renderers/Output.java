package renderers;

// Where a renderer reports its events or output (video, audio, text or metadata listener).
public interface Output {
}
