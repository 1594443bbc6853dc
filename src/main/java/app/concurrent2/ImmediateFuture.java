package app.concurrent2;

public class ImmediateFuture {
}
