/*
 * A functional interface that gets a cipher for a transformation name, such as AES/GCM/NoPadding.
 */
package crypto;

import java.security.NoSuchAlgorithmException;
import javax.crypto.NoSuchPaddingException;

// Creates a cipher engine for a transformation name.
public interface CipherFactory {
    Object create(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
