package app.crypto.signature;

import java.io.OutputStream;

import params.KeyParameters;

/**
 * Counterpart of SignatureVerifier that yields signature bytes instead of checking them.
 */
public interface SignatureSource {

  KeyParameters getCipher();

  OutputStream getOutputStream();

  byte[] getSignature();
}
