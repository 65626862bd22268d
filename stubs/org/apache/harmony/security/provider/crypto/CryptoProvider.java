// Stand-in for org.apache.harmony.security.provider.crypto.CryptoProvider, the old Android
// platform's "Crypto" security provider, which this host's JDK lacks. It offers only
// SecureRandom "SHA1PRNG", handed on to the JDK's SHA1PRNG (sun.security.provider.SecureRandom):
// an instance seeded before its first use gives the same bytes for the same seed. The host
// installs it (Security.addProvider); nothing in the app does.
package org.apache.harmony.security.provider.crypto;

import java.security.Provider;

public final class CryptoProvider extends Provider {

    public CryptoProvider() {
        super("Crypto", 1.0, "SHA1PRNG SecureRandom, handed on to the JDK's SHA1PRNG");
        put("SecureRandom.SHA1PRNG", "sun.security.provider.SecureRandom");
    }
}
