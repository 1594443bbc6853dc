package support;

public class EmojiCompatProvider {
}
