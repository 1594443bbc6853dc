package app.ui;

public class BarcodeFormat {
}
