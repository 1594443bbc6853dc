package x1;

public class WindowInsetsHolder {
}
