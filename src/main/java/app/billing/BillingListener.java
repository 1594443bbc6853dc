package app.billing;

/** Listener handed to a BillingRunner. */
public interface BillingListener {
}
