package app.notify;

public class ConfigHolder {
}
