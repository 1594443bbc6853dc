package app.detect;

public class BarcodeClient {
}
