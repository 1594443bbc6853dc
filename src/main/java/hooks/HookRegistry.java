/*
 * Process-wide singleton holding one volatile hook that is created lazily.
 */
package hooks;

/** The hooks set on the app's event streams; the default hook leaves streams as they are. */
public class HookRegistry {

    /** The hook told of stream events; this default one changes nothing. */
    public static class Hook {
    }

    public static final HookRegistry instance = new HookRegistry();

    public volatile Hook hook;

    /** The registered hook, or the default one. */
    public Hook getHook() {
        // The default is installed lazily so callers never receive null.
        if (this.hook == null) {
            this.hook = new Hook();
        }
        return this.hook;
    }
}
