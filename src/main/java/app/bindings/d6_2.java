package app.bindings;

public class d6_2 {
}
