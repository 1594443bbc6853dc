package theme;

public class ColorTheme {
}
