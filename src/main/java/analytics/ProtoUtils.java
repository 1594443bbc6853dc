package analytics;

public class ProtoUtils {
}
