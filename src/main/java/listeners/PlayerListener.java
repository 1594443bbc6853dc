package listeners;

public class PlayerListener {
}
