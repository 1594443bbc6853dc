package arch;

public class ValueFunction {
}
