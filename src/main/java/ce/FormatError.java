package ce;

public class FormatError {
}
