package app.runtime;

public class e3_2 {
}
