package app.beacon;

public class RangeNotifier {
}
