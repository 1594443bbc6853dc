package app.results;

public class BarcodeHit {
}
