package app.sensing;

public class SensorBase {
}
