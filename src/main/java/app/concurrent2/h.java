package app.concurrent2;

public class h {
}
