package connection;

public class ConnectionPlanner {
}
