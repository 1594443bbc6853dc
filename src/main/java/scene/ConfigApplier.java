package scene;

public class ConfigApplier {
}
