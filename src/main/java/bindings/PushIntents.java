package bindings;

public class PushIntents {
}
