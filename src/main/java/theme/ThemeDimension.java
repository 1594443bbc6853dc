package theme;

public class ThemeDimension {
}
