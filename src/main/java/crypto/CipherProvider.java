package crypto;

public class CipherProvider {
}
