package player;

public class PlayerMessage {
}
