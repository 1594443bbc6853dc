package app.billing;

public class BillingResponses {
}
