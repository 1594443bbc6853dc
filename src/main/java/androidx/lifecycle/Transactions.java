package androidx.lifecycle;

public class Transactions {
}
