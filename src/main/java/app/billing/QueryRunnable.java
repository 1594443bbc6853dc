package app.billing;

public class QueryRunnable {
}
