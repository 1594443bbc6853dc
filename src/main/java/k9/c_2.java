package k9;

public interface c_2 {
}
