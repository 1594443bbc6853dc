package app.notify;

public class UrlResources {
}
