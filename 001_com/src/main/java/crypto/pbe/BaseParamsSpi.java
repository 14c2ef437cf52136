package crypto.pbe;

import java.security.AlgorithmParametersSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.util.Objects;

public abstract class BaseParamsSpi
    extends AlgorithmParametersSpi {

    /**
     * Checks the given format specifier.
     *
     * @param format Format specifier
     * @return true when the format is null or "ASN.1"
     */
    public boolean isAsn1Format(String format) {
        // A null format counts as "ASN.1". The comparison is case-sensitive.
        return format == null || format.equals("ASN.1");
    }

    public abstract AlgorithmParameterSpec getSpecOf(Class paramSpec)
        throws InvalidParameterSpecException;

    @Override
    public AlgorithmParameterSpec engineGetParameterSpec(Class paramSpec)
        throws InvalidParameterSpecException {
        // A null class fails here with NullPointerException, before getSpecOf sees it.
        Objects.requireNonNull(paramSpec, "argument to getParameterSpec must not be null");
        return getSpecOf(paramSpec);
    }
}
