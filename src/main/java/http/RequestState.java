package http;

public class RequestState {
}
