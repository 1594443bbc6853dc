package scan;

public class BarcodeViewTasks {
}
