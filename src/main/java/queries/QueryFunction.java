package queries;

public class QueryFunction {
}
