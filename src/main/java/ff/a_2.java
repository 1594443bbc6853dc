/*
 * Factory interface: f returns an engine object for the algorithm and provider, throwing
 * NoSuchAlgorithmException when none is available.
 */
package ff;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/** Makes the engine object (e.g. a Signature) for an algorithm, from a provider or the default one. */
public interface a_2 {

    Object f(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
