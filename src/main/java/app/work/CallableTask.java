package app.work;

public class CallableTask {
}
