package o6;

public class BillingResult {
}
