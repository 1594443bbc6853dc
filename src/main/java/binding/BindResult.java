package binding;

public class BindResult {
}
