/*
 * Settings where every getter returns an empty string, zero or false. setEnabled keeps nothing, so
 * isReady and isVisible stay false regardless of calls.
 */
package app.stub;

import api.Settings;

public class DefaultSettings implements Settings {

    @Override
    public long getStartTime() {
        return 0;
    }

    @Override
    public void setEnabled(boolean canEnabled) {}

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public long getDeadline() {
        return 0;
    }

    @Override
    public Long getCount() {
        // Boxed zero rather than null, so callers that unbox it never meet a null.
        return 0L;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public String getLabel() {
        return "";
    }

    @Override
    public String getHint() {
        return "";
    }
}
