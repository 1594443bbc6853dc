package app.scanner;

public class LollipopLeScanner {
}
