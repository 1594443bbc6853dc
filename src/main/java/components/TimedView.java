package components;

public class TimedView {
}
