package androidx.lifecycle;

public interface d0_2 {
}
