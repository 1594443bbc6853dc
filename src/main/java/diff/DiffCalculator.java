package diff;

public class DiffCalculator {
}
