package app.bindings;

public class i6_2 {
}
