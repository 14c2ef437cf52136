/*
 * Declares a favourite entry with time, title, id, favourite and synced flags, plus three numbered
 * status states.
 */
package app.lannobex;

public interface FavorRecord {
    long getTime();

    String getTitle();

    String getId();

    boolean isFavorite();

    boolean isSynced();

    void updateStatus(int status, int code);

    void clear();

    public interface FavorStatus {
        int STATE_ONE = 0;
        int STATE_TWO = 1;
        int STATE_THREE = 2;
    }
}
