package app.runtime;

public class e2_2 {
}
