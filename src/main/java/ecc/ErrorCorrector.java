package ecc;

public class ErrorCorrector {
}
