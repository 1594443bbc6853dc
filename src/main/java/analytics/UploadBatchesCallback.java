package analytics;

public class UploadBatchesCallback {
}
