package fonts;

public class FontCallback {
}
