/*
 * Keeps one shared registry; errorHandler is volatile, so a handler set on one thread is seen by
 * getErrorHandler on others.
 */
package app.rx.plugins;

// Hooks of the reactive streams: the handler of errors no subscriber handled (null when none).
public class PluginRegistry {

    public static final PluginRegistry instance = new PluginRegistry();

    public volatile Object errorHandler;

    public Object getErrorHandler() {
        return errorHandler;
    }
}
