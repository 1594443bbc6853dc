package connection;

public class BillingConnectionCallback {
}
