/*
 * Default SourceFactory: every create call builds a new CreativeBaseView for the given cache
 * source name and returns it as the ExtendedPreferences to use.
 */
package model.factory;

import app.swan.util.CreativeBaseView;
import app.swan.util.ExtendedPreferences;

/**
 * 默认资源factory
 *
 */
public class DefaultSourceFactory implements SourceFactory {


    @Override
    public ExtendedPreferences create(String cacheSource) {
        return new CreativeBaseView(cacheSource);
    }
}
