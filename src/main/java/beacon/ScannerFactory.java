package beacon;

public class ScannerFactory {
}
