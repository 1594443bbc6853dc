package adapters;

public class CallbackAdapter {
}
