package executors;

public class GcmClient {
}
