package d;

public interface IntentResultCallback {
}
