package androidx.lifecycle;

public class x0_2 {
}
