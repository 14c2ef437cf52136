package app.crypto.keys;

/**
 * Defines the point format to use when encoding the public point.
 */
public interface PointFormatConfigurable
{
    /**
     * The format is a plain string; which values are accepted is up to the implementation.
     */
    void setPointFormat(String format);
}
