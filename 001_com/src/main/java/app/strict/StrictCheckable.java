/*
 * Marks an interface with the strict level and declares one no-argument execute method.
 */
package app.strict;

import policy.Strictness;

@Strictness(Strictness.Level.STRICT)
public interface StrictCheckable {
    void execute();
}
