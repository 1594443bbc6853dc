package callbacks;

public interface PresenterRef {
}
