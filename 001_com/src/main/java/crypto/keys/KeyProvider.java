package crypto.keys;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

import crypto.asn.EncodedPrivateKeyInfo;

import crypto.publickey.EncodedPublicKeyInfo;

/**
 * Builds platform key objects from encoded key info; failures surface as IOException.
 */
public interface KeyProvider {
    PrivateKey loadPrivateKey(EncodedPrivateKeyInfo encodedPrivateKeyInfo) throws IOException;

    PublicKey loadPublicKey(EncodedPublicKeyInfo encodedPublicKeyInfo) throws IOException;
}
