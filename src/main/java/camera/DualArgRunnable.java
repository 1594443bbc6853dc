package camera;

public class DualArgRunnable {
}
