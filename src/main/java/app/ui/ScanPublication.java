package app.ui;

public class ScanPublication {
}
