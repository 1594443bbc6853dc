package realtime;

public class AckCallback {
}
