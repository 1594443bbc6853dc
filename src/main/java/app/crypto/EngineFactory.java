/*
 * Creates JCE engines by algorithm name through an abstraction over getInstance lookups, throwing
 * NoSuchAlgorithmException when none is found.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/** Creates a JCE engine (cipher, MAC, ...) for an algorithm, from a given provider or the default one when null. */
public interface EngineFactory {
    Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
