/*
 * Signing contract pairing an algorithm identifier, a data stream and resulting signature bytes.
 */
package app.crypto.signature;

import java.io.OutputStream;

import org.spongycastle.asn1.x509.AlgorithmIdentifier;

public interface SignatureSource {

  AlgorithmIdentifier getCipher();

  OutputStream getOutputStream();

  byte[] getSignature();
}
