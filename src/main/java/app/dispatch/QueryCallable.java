package app.dispatch;

public class QueryCallable {
}
