package app.notify;

public class TimeRangeHelper {
}
