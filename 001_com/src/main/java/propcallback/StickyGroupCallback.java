package propcallback;

/**
 * Tells StickyDecoration the group of each list position and hears taps on a group header.
 */
public interface StickyGroupCallback {
    /**
     * null when the position belongs to no group.
     */
    String getGroupName(int position);

    void onGroupClick(int position);
}
