package scanner;

public class ScanController {
}
