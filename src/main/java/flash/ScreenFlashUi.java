/*
 * Contract for showing and clearing a capture flash; apply takes an expiry time in milliseconds
 * and a task to notify.
 */
package flash;

// The screen flash shown for a front camera capture; clear() removes it.
public interface ScreenFlashUi {
    void clear();

    // Shows the flash until expirationTimeMillis at the latest; listener runs once it is shown.
    void apply(long expirationTimeMillis, work.DefaultTask listener);
}
