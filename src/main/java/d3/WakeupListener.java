package d3;

public class WakeupListener {
}
