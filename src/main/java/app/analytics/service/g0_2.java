/*
 * Keeps a single shared instance in the static field a.
 */
package app.analytics.service;

// The shared flag state read before a measurement flag value; a is the instance.
public class g0_2 {

    public static final g0_2 a = new g0_2();
}
