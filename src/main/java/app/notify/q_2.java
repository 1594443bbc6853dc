/*
 * C reports true whenever the session cookie preference holds any non-null value.
 */
package app.notify;

/** Session check (the name is the shrinker's). */
public class q_2 {
    /** Whether a user session is open: its cookie is stored (sign-out removes it). */
    public static boolean C() {
        return PscHelper.getStringPreference("_com.dratazo.dratazo.cookie", null) != null;
    }
}
