package timing;

public class TimedTask {
}
