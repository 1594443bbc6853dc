package u0;

public class TextureViewImpl {
}
