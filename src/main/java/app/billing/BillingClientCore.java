package app.billing;

public class BillingClientCore {
}
