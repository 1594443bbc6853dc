package analytics;

public class MeasurementStore {
}
