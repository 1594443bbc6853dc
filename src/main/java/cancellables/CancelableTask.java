package cancellables;

public class CancelableTask {
}
