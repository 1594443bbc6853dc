package reactive;

public class EventStream {
}
