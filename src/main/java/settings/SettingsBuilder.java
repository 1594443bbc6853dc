package settings;

public class SettingsBuilder {
}
