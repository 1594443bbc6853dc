package app.sensing;

public class SoundLevelSensor {
}
