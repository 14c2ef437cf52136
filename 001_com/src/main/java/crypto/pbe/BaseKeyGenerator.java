/*
 * Adapts a CipherKeyGenerator engine to the JCA KeyGeneratorSpi contract and wraps each generated
 * byte array in a SecretKeySpec labelled with the configured algorithm. The engine is initialized
 * either by an engineInit call or lazily on the first generated key, using the default size and a
 * new SecureRandom. Initializing from an AlgorithmParameterSpec is rejected.
 */
package crypto.pbe;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.crypto.KeyGenerationParameters;
import org.spongycastle.crypto.CipherKeyGenerator;

public class BaseKeyGenerator
    extends KeyGeneratorSpi {

    public String algorithm;
    public int keySize;
    public int defaultKeySize;
    public CipherKeyGenerator engine;
    /**
     * Stays true until an engine init succeeds, and only engineGenerateKey reads it.
     */
    public boolean needsInit = true;

    public BaseKeyGenerator(String algorithm, int keySize,
                            CipherKeyGenerator engine) {
        this.algorithm = algorithm;
        this.keySize = keySize;
        this.defaultKeySize = keySize;
        this.engine = engine;
    }

    @Override
    public SecretKey engineGenerateKey() {
        if (needsInit) {
            // Lazy default init with the constructor's key size, done once per instance unless
            // engineInit ran first.
            engine.init(new KeyGenerationParameters(new SecureRandom(), keySize));
            needsInit = false;
        }
        return new SecretKeySpec(engine.generateKey(), algorithm);
    }

    @Override
    public void engineInit(int keySize, SecureRandom random) {
        try {
            // A null source of randomness is replaced by a new SecureRandom. The requested size
            // goes only to the engine, and the keySize field is left unchanged.
            if (random == null) {
                random = new SecureRandom();
            }
            engine.init(new KeyGenerationParameters(random, keySize));
            needsInit = false;
        } catch (IllegalArgumentException e) {
            // Engine rejections of a size surface as the JCA's InvalidParameterException.
            throw new InvalidParameterException(e.getMessage());
        }
    }

    @Override
    public void engineInit(SecureRandom random) {
        // With a null random nothing happens, so needsInit stays true and the first generated key
        // triggers the default init.
        if (random != null) {
            engine.init(new KeyGenerationParameters(random, keySize));
            needsInit = false;
        }
    }

    @Override
    public void engineInit(AlgorithmParameterSpec params,
                           SecureRandom random)
        throws InvalidAlgorithmParameterException {
        // Every parameter-spec init throws, whatever spec is passed.
        throw new InvalidAlgorithmParameterException("Not Implemented");
    }
}
