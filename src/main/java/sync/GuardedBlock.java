package sync;

public class GuardedBlock {
}
