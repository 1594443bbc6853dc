package bluetooth;

public class BluetoothTester {
}
