package androidx.lifecycle;

public class s0_2 {
}
