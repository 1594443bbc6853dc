package crypto;

public interface CipherFactory {
}
