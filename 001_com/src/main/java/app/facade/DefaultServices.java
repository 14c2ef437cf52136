/*
 * Hands out the AppEnvironment that AppEnvironmentFactory.getInstance() yields; this class builds
 * and caches nothing itself.
 */
package app.facade;

import annotation.ForceDisableMarker;
import annotation.KeepAnnotation;

/**
 * Supplies the default {@link AppEnvironment}.
 */
@KeepAnnotation
public class DefaultServices {

    @ForceDisableMarker
    public static AppEnvironment provideDefaultService() {
        return environment.AppEnvironmentFactory.getInstance();
    }
}
