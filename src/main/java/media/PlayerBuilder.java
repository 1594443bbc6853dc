package media;

public class PlayerBuilder {
}
