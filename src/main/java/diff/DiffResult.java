package diff;

public class DiffResult {
}
