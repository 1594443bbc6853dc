package measurement;

public class MeasurementFlags {
}
