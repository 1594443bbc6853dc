package components;

public class DeferredHolder {
}
