package emoji;

public interface EmojiCompatLoader {
}
