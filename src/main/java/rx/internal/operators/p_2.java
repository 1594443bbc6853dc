package rx.internal.operators;

public class p_2 {
}
