package app.ui;

public class MarkerEntry {
}
