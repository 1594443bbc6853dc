package scanner;

public class ScanAlarmController {
}
