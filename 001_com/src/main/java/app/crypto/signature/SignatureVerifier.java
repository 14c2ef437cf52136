/*
 * Verification counterpart: an algorithm identifier, a data stream, and a check of supplied
 * signature bytes.
 */
package app.crypto.signature;

import java.io.OutputStream;

import org.spongycastle.asn1.x509.AlgorithmIdentifier;

public interface SignatureVerifier {

  AlgorithmIdentifier getCipher();

  OutputStream getOutputStream();

  boolean verify(byte[] signature);
}
