package app.network;

public class RequestTask {
}
