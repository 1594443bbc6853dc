package collect;

public class ParameterList {
}
