package selection;

public class SelectionResult {
}
