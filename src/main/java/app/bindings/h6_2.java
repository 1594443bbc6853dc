package app.bindings;

public class h6_2 {
}
