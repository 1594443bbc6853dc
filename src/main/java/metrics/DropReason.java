package metrics;

public class DropReason {
}
