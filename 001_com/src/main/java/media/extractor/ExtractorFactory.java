/*
 * Creates an Extractor, passing a boolean caching flag on to the implementation.
 */
package media.extractor;

public interface ExtractorFactory {
    Extractor createExtractor(boolean enableCache);
}
