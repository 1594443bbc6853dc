package threading;

public class WrappedThread {
}
