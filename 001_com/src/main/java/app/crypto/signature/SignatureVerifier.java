package app.crypto.signature;

import java.io.OutputStream;

import params.KeyParameters;

/**
 * Holds key parameters, an output stream, and a check of signature bytes.
 */
public interface SignatureVerifier {

  KeyParameters getCipher();

  OutputStream getOutputStream();

  boolean verify(byte[] signature);
}
