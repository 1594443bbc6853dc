package app.theme;

public class ThemeColor {
}
