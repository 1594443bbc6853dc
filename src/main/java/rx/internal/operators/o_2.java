package rx.internal.operators;

public class o_2 {
}
