/*
 * Implements RequestMetadata for javax.crypto.Cipher, so every instance it returns is a Cipher.
 */
package crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

// Gives Cipher engines, from the given provider or, when it is null, from the default ones.
public class CipherProvider implements RequestMetadata {
    @Override
    public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Without a provider, Cipher.getInstance picks the first installed provider that supports
        // the transformation; with one, only that provider is searched, and an unsupported name
        // throws.
        return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
    }
}
