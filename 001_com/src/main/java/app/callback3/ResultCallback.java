/*
 * Callback that receives an injected object together with a boolean result.
 */
package app.callback3;

import strict.Strictness;

import inject.Inject;

@Strictness(Strictness.Mode.STRICT)
public interface ResultCallback {
    void onResult(@Inject Object s, boolean result);
}
