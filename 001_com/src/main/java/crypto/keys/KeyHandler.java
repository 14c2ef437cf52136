package crypto.keys;

import crypto.provider.ProviderConfiguration;

/**
 * Subclasses apply key handling to the given provider configuration.
 */
public abstract class KeyHandler {
    public abstract void handle(ProviderConfiguration configuration);
}
