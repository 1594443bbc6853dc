package concurrent;

public class AsyncTransform {
}
