package app.document;

import android.content.Context;

/** Platform scheme capability check. */
public interface SchemeChecker {
    /**
     * Answers for one scheme string, using the given Context for the check.
     */
    boolean isSchemeSupported(Context context, String scheme);
}
