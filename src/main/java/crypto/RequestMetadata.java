/*
 * An engine lookup that can take a provider and returns Object, so one interface can serve several
 * engine classes; CipherProvider returns Cipher objects.
 */
package crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import javax.crypto.NoSuchPaddingException;

// Looks up an engine for an algorithm, from the given provider or, when null, from any provider.
public interface RequestMetadata {
    Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
