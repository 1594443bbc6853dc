/*
 * Two argument-free callbacks; the implementer decides what each one signals.
 */
package i2;

/** Told of a load: a() when it is not in state 1, b() when it is (TaskRunnable). */
public interface i_2 {
    void a();

    void b();
}
