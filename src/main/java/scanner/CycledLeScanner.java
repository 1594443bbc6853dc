package scanner;

public class CycledLeScanner {
}
