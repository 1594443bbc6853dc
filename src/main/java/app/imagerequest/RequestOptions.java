package app.imagerequest;

public class RequestOptions {
}
