package app.download;

public class Connection {
}
