package androidx.lifecycle;

// A view model with no state of its own.
public class s0_2 extends v0 {
}
