package crypto;

public interface RequestMetadata {
}
