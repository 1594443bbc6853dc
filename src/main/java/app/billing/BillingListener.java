package app.billing;

public class BillingListener {
}
