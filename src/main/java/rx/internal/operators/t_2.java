package rx.internal.operators;

public class t_2 {
}
