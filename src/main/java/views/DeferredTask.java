package views;

public class DeferredTask {
}
