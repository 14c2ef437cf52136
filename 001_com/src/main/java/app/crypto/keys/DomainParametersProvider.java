package app.crypto.keys;

/**
 * Interface implemented by objects that carry domain parameters.
 */
public interface DomainParametersProvider
{
    /**
     * Get the domain parameters.
     *
     * @return the domain parameters.
     */
    DomainParameters getParameters();
}
