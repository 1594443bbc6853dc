package timing;

public class TimeSource {
}
