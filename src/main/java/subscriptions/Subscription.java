/*
 * Handle whose dispose call stops the work it stands for.
 */
package subscriptions;

/** Something running that can be stopped. */
public interface Subscription {

    void dispose();
}
