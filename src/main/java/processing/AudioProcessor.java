package processing;

// A step that transforms audio before it is played.
public interface AudioProcessor {
}
