package http;

public class ResponseFuture {
}
