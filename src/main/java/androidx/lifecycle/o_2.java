package androidx.lifecycle;

public class o_2 {
}
