package z2;

public class PendingRead {
}
