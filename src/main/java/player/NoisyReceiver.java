package player;

public class NoisyReceiver {
}
