/*
 * Contract for turning encoded key structures into JCA keys: a PKCS#8 private key info becomes a
 * PrivateKey, a subject public key info a PublicKey, with IOException on failure.
 */
package crypto.keys;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.spongycastle.asn1.pkcs.PrivateKeyInfo;

import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;

public interface KeyProvider {
    PrivateKey loadPrivateKey(PrivateKeyInfo encodedPrivateKeyInfo) throws IOException;

    PublicKey loadPublicKey(SubjectPublicKeyInfo encodedPublicKeyInfo) throws IOException;
}
