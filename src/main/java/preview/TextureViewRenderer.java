package preview;

public class TextureViewRenderer {
}
