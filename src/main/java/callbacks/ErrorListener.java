package callbacks;

public interface ErrorListener {
}
