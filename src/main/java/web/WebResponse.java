package web;

public class WebResponse {
}
