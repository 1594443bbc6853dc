package bindings;

public class BaseTask {
}
