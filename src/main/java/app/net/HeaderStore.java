package app.net;

public class HeaderStore {
}
