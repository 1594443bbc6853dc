package app.billing;

public class BillingRunner {
}
