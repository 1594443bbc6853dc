package callback;

public interface CompletedCallback {
}
