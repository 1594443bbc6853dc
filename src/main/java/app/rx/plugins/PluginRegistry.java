package app.rx.plugins;

public class PluginRegistry {
}
