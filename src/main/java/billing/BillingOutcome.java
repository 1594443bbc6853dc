package billing;

public class BillingOutcome {
}
