package crypto;

public interface Supplier {
}
