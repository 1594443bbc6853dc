package streams;

public class DataListener {
}
