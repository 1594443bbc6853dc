package http;

public class HttpClientBuilder {
}
