package listeners;

public interface ChangeListener {
}
