/*
 * Maps algorithm identifiers to key lengths in bits, filled once by the static block when the
 * class loads, and answers each lookup with the stored length or -1 when nothing is stored for the
 * given key.
 */
package crypto.keys;

import java.util.HashMap;
import java.util.Map;

import crypto.params.KeyParameters;

import crypto.asn.ObjectIdentifiers;

import crypto.wrap.WrapIdentifiers;

import crypto.cipher.CipherIdentifiers;

import crypto.util.IntValues;

public class AlgorithmKeySizes {
    public static Map keySizes = new HashMap();

    public static int getKeySize(KeyParameters keyParameters) {
        Integer ks = (Integer) keySizes.get(keyParameters);
        if (ks != null) {
            return ks.intValue();
        }
        // -1 marks an unknown key, so callers must check for it before using the value as a bit
        // length.
        return -1;
    }

    static {
        keySizes.put(ObjectIdentifiers.blockCipher192, IntValues.valueOf(192));
        keySizes.put(WrapIdentifiers.wrap128, IntValues.valueOf(128));
        keySizes.put(WrapIdentifiers.wrap192, IntValues.valueOf(192));
        keySizes.put(WrapIdentifiers.wrap256, IntValues.valueOf(256));
        keySizes.put(CipherIdentifiers.cipher128, IntValues.valueOf(128));
        keySizes.put(CipherIdentifiers.cipher192, IntValues.valueOf(192));
        keySizes.put(CipherIdentifiers.cipher256, IntValues.valueOf(256));
    }
}
