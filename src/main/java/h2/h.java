package h2;

public class h {
}
