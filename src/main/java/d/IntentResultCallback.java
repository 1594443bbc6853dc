/*
 * A single-method callback; the result arrives untyped, so the receiver must cast it.
 */
package d;

/** Told the result an activity or intent sender returned (a ResultRequest). */
public interface IntentResultCallback {
    void onIntentSenderResult(Object result);
}
