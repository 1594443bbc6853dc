package ce;

public class ChecksumError {
}
