package player;

public class BoolListenerEvent {
}
