package androidx.lifecycle;

public class MutableObservedValue {
}
