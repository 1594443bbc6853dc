package camera;

public class BatchQueue {
}
