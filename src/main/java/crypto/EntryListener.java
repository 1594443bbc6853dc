/*
 * A single-method engine lookup by algorithm name that fails with a GeneralSecurityException
 * subtype.
 */
package crypto;

import java.security.GeneralSecurityException;

// Returns an engine for an algorithm name.
public interface EntryListener {
    Object getEngine(String algorithm) throws GeneralSecurityException;
}
