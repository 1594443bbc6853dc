package app.download;

public class UriHolder {
}
