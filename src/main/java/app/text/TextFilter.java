package app.text;

public class TextFilter {
}
