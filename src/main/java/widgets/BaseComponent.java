/*
 * Components start enabled; the flag is a plain public field.
 */
package widgets;

/** Base of a page component: whether it is enabled (disabled components ignore updates). */
public class BaseComponent {
    public boolean enabled = true;
}
