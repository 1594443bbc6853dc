package coroutine;

public class CoroutineErrors {
}
