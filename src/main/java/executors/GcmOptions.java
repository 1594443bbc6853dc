package executors;

public class GcmOptions {
}
