package v;

public class HandlerWrapper {
}
