package app.ui;

public class BarcodeFormats {
}
