package ef;

public interface DataCallback {
}
