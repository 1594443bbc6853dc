package androidx.lifecycle;

public class ObservedValue {
}
