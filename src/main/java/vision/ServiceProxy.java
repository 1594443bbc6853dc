package vision;

public class ServiceProxy {
}
