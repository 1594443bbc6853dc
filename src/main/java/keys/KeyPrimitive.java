package keys;

// Marks the primitive a key of a crypto key manager makes.
public interface KeyPrimitive {
}
