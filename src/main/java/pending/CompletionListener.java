package pending;

public class CompletionListener {
}
