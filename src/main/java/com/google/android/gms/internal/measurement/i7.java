/*
 * Declares the measurement configuration flags as constants, each with a name and a default.
 * Flag.b() returns the default unconditionally, so every reader of these flags sees the values
 * given here. Other flag holders (q9_2, u7_2, v8_2) reuse Flag with Boolean defaults.
 */
package com.google.android.gms.internal.measurement;

/** Measurement configuration flags; without a remote configuration each flag gives its default. */
public final class i7 {
    /** One configuration flag. */
    public static final class Flag {
        public final String name;
        public final Object defaultValue;

        public Flag(String name, Object defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        /** The flag's value. */
        public Object b() {
            // A caller casting the result must match the default's type: a Long for most flags
            // here, a Boolean for the service, consent and trigger flags, and null for l and n.
            return this.defaultValue;
        }
    }

    public static final Flag A = new Flag("measurement.config.A", 0L);
    public static final Flag E = new Flag("measurement.config.E", 0L);
    public static final Flag K = new Flag("measurement.config.K", 0L);
    public static final Flag Q = new Flag("measurement.config.Q", 0L);
    public static final Flag R = new Flag("measurement.config.R", 0L);
    public static final Flag S = new Flag("measurement.config.S", 0L);
    public static final Flag T = new Flag("measurement.config.T", 0L);
    public static final Flag U = new Flag("measurement.config.U", 0L);
    public static final Flag b = new Flag("measurement.config.b", 0L);
    public static final Flag f0 = new Flag("measurement.config.f0", 0L);
    public static final Flag i = new Flag("measurement.config.i", 0L);
    public static final Flag k0 = new Flag("measurement.config.k0", 0L);
    /**
     * This flag and n yield null, so a caller that unboxes their value throws
     * NullPointerException.
     */
    public static final Flag l = new Flag("measurement.config.l", null);
    public static final Flag n = new Flag("measurement.config.n", null);
    public static final Flag o0 = new Flag("measurement.config.o0", 0L);
    public static final Flag q0 = new Flag("measurement.config.q0", 0L);
    public static final Flag z = new Flag("measurement.config.z", 0L);

    private i7() {
    }
}
