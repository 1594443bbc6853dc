package pending;

public class BindingSession {
}
