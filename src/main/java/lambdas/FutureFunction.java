package lambdas;

public class FutureFunction {
}
