package app.bindings;

public class FutureWaiter {
}
