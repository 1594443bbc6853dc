package web;

public class ResponseStatus {
}
