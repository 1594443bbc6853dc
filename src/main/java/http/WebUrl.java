package http;

public class WebUrl {
}
