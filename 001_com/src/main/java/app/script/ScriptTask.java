/*
 * Base for queued script work: run() calls execute() and only then clears pending, the flag
 * ScriptQueue reads to trim finished tasks.
 */
package app.script;

import android.text.TextUtils;

public abstract class ScriptTask implements Runnable {
    public boolean pending = true;
    public String targetName;

    public abstract void execute();

    public ScriptTask() {
    }

    public ScriptTask(String targetName) {
        this.targetName = targetName;
    }

    public boolean isPending() {
        return this.pending;
    }

    /**
     * Suffix match: a target of "webview-7" matches both "7" and "webview-7". Either name being
     * empty gives false.
     */
    public boolean matchesTarget(String targetName) {
        if (TextUtils.isEmpty(targetName)) {
            return false;
        }
        if (TextUtils.isEmpty(this.targetName)) {
            return false;
        }
        return this.targetName.endsWith(targetName);
    }

    @Override // java.lang.Runnable
    public final void run() {
        execute();
        this.pending = false;
    }
}
