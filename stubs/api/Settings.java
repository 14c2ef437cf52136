/*
 * Stand-in for the settings item interface of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The host implements it (app.stub.DefaultSettings), the runtime reads it; only the members the host implements.
 */
package api;

public interface Settings {
    long getStartTime();

    void setEnabled(boolean canEnabled);

    boolean isReady();

    boolean isVisible();

    String getTitle();

    long getSize();

    String getUrl();

    long getDeadline();

    Long getCount();

    boolean isLocked();

    boolean isHidden();

    String getLabel();

    String getHint();
}
