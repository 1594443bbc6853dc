package app.runtime;

public class x0_2 {
}
