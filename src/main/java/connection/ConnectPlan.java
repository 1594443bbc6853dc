package connection;

public class ConnectPlan {
}
