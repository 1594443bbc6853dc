/*
 * Holds one Provider in its final field a and adds no behaviour, so callers go through a.p()
 * directly.
 */
package n2;

/**
 * A menu provider registered on a menu host; a.p() handles a menu item selection and says whether
 * it was consumed.
 */
public class MenuProviderEntry {
    /** Handles a menu item selection. */
    public interface Provider {
        boolean p();
    }

    public final Provider a;

    public MenuProviderEntry(Provider provider) {
        this.a = provider;
    }
}
