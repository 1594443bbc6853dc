/*
 * One shared instance whose hook is created on first use by getHook.
 */
package plugins;

/** The hooks set on the app's subscriptions; the default hook leaves them as they are. */
public class Plugins {

    /** The hook told of subscriptions; this default one changes nothing. */
    public static class Hook {
    }

    public static final Plugins instance = new Plugins();

    /**
     * Volatile, so a hook set on one thread is seen by others.
     */
    public volatile Hook hook;

    /** The registered hook, or the default one. */
    public Hook getHook() {
        if (this.hook == null) {
            this.hook = new Hook();
        }
        return this.hook;
    }
}
