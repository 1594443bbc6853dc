package web;

public class WebServer {
}
