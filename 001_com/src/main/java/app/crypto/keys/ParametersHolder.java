package app.crypto.keys;

import org.spongycastle.crypto.params.ECDomainParameters;

/**
 * Interface implemented by objects whose parameters may be extracted
 * from them.
 */
public interface ParametersHolder
{
    /**
     * Return the parameters from the object this instance manages.
     *
     * @return a parameters object.
     */
    ECDomainParameters getParameters();
}
