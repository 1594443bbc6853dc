package concurrent;

public class TimeoutFuture {
}
