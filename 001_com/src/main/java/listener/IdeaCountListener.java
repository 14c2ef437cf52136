package listener;

/**
 * Lets a creative style tab report how many ideas or images it holds, so the host can show the
 * count in the tab title.
 */
public interface IdeaCountListener {
    void onIdeaCountChanged(int type, int count);
}
