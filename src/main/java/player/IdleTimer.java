package player;

public class IdleTimer {
}
