/*
 * Implements PBEKey over a PBEKeySpec and optionally holds derived cipher parameters. getEncoded
 * returns the derived key bytes when present, otherwise the password bytes in an encoding chosen
 * by keyType. The password, salt and iteration count come from the spec, and the consumed flag
 * changes only through setConsumed.
 */
package crypto.pbe;

import javax.crypto.interfaces.PBEKey;
import javax.crypto.spec.PBEKeySpec;

import org.spongycastle.asn1.ASN1ObjectIdentifier;

import org.spongycastle.crypto.params.ParametersWithIV;
import org.spongycastle.crypto.params.KeyParameter;

import org.spongycastle.crypto.PBEParametersGenerator;
import org.spongycastle.crypto.CipherParameters;

/**
 * PBE key backed by a PBEKeySpec, optionally holding already derived key material.
 */
public class PbeSecretKey
    implements PBEKey {
    public boolean consumed = false;
    public String algorithm;
    public ASN1ObjectIdentifier keyParams;
    public int keyType;
    public int keyMode;
    public int keySize;
    public int keyBits;
    public PBEKeySpec keySpec;
    /**
     * May be null; when set, it takes precedence over the password in getEncoded.
     */
    public CipherParameters rawKey;

    public PbeSecretKey(String algorithm, ASN1ObjectIdentifier keyParams, int keyType, int keySize,
                        int keyMode, int keyBits, PBEKeySpec keySpec,
                        CipherParameters rawKey) {
        this.algorithm = algorithm;
        this.keyParams = keyParams;
        this.keyType = keyType;
        this.keySize = keySize;
        this.keyMode = keyMode;
        this.keyBits = keyBits;
        this.keySpec = keySpec;
        this.rawKey = rawKey;
    }

    public int getKeySize() {
        return keySize;
    }

    public int getKeyBits() {
        return keyBits;
    }

    public int getKeyMode() {
        return keyMode;
    }

    public ASN1ObjectIdentifier getKeyParams() {
        return keyParams;
    }

    public CipherParameters getRawKey() {
        return rawKey;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public byte[] getEncoded() {
        if (rawKey != null) {
            KeyParameter eKey;
            // For parameters that carry an IV, only the inner KeyParameter's bytes are returned
            // and the IV is left out.
            if (rawKey instanceof ParametersWithIV) {
                eKey = (KeyParameter)((ParametersWithIV)rawKey).getParameters();
            } else {
                eKey = (KeyParameter)rawKey;
            }
            return eKey.getKey();
        } else if (keyType == 2) {
            return PBEParametersGenerator.PKCS12PasswordToBytes(keySpec.getPassword());
        } else if (keyType == 5) {
            return PBEParametersGenerator.PKCS5PasswordToUTF8Bytes(keySpec.getPassword());
        } else {
            return PBEParametersGenerator.PKCS5PasswordToBytes(keySpec.getPassword());
        }
    }

    @Override
    public String getFormat() {
        return "RAW";
    }

    @Override
    public int getIterationCount() {
        // Delegates to the spec. PBEKeySpec throws IllegalStateException once its password has
        // been cleared, and getPassword returns a copy of the characters.
        return keySpec.getIterationCount();
    }

    @Override
    public char[] getPassword() {
        return keySpec.getPassword();
    }

    @Override
    public byte[] getSalt() {
        return keySpec.getSalt();
    }

    public boolean isConsumed() {
        return consumed;
    }
}
