package transport;

public class UploadScheduler {
}
