package vision;

public class ServiceRequest {
}
