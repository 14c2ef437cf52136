/*
 * Reports host state with fixed answers: the host is always alive and always visible, with no
 * state behind either.
 */
package app.ability;

import annotation.KeepAnnotation2;
import annotation.SingletonScope;
import host.HostStateProvider;

@KeepAnnotation2
@SingletonScope
public class HostStateAbility implements HostStateProvider {

    public static final String NAME = "HostStateAbility";

    @Override
    public boolean isAlive() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
