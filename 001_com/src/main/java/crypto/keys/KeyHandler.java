/*
 * Base type whose one method subclasses implement to act on a configurable provider.
 */
package crypto.keys;

import org.spongycastle.jcajce.provider.config.ConfigurableProvider;

public abstract class KeyHandler {
    public abstract void handle(ConfigurableProvider configuration);
}
