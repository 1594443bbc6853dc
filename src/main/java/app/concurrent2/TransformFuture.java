package app.concurrent2;

public class TransformFuture {
}
