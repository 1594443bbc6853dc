package app.query;

public class PendingQuery {
}
