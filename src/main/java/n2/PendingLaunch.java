package n2;

public class PendingLaunch {
}
