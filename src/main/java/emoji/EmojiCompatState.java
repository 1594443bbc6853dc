package emoji;

public class EmojiCompatState {
}
