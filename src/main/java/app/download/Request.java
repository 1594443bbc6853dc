package app.download;

public class Request {
}
