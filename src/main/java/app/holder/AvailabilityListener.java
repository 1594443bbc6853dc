package app.holder;

public class AvailabilityListener {
}
