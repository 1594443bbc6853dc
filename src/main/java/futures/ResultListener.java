package futures;

public interface ResultListener {
}
