package jn;

public class HttpResponse {
}
