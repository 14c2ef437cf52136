/*
 * Base for algorithm parameter generators: engineInit records a strength and random source, and
 * createParameters builds empty AlgorithmParameters objects through a JcaJceHelper.
 */
package crypto.pbe;

import java.security.AlgorithmParameterGeneratorSpi;
import java.security.AlgorithmParameters;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import org.spongycastle.jcajce.util.JcaJceHelper;
import org.spongycastle.jcajce.util.BCJcaJceHelper;

public abstract class BaseParamsGenerator
    extends AlgorithmParameterGeneratorSpi {
    public final JcaJceHelper paramsFactory = new BCJcaJceHelper();

    /**
     * Used by subclasses until engineInit replaces it; random stays null until then.
     */
    public int strength = 1024;
    public SecureRandom random;

    public final AlgorithmParameters createParameters(String algorithm)
        throws NoSuchAlgorithmException, NoSuchProviderException {
        return paramsFactory.createAlgorithmParameters(algorithm);
    }

    @Override
    public void engineInit(int strength, SecureRandom random) {
        this.strength = strength;
        this.random = random;
    }
}
