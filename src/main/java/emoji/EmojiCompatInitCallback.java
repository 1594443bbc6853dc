package emoji;

public class EmojiCompatInitCallback {
}
