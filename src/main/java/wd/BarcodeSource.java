package wd;

public interface BarcodeSource {
}
