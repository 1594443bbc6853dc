package androidx.lifecycle;

public class v0 {
}
