package analytics;

public class MeasurementService {
}
