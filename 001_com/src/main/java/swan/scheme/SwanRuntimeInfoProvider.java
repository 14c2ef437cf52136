/*
 * Supplies the runtime label by passing each getLabel call on to the cache strategy from
 * SwanAppServices; it keeps no state of its own.
 */
package swan.scheme;

import annotation.KeepAnnotation2;
import annotation.SingletonScope;

import app.facade.SwanAppServices;
import plugin.bridge.Labeled;

@KeepAnnotation2
@SingletonScope
public class SwanRuntimeInfoProvider implements Labeled {

    @Override
    public String getLabel(){
        return SwanAppServices.provideCacheStrategy().getLabel();
    }
}
