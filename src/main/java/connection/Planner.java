package connection;

public class Planner {
}
