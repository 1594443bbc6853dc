package sync;

public interface Preconditions2 {
}
