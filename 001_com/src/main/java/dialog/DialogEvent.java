package dialog;

/**
 * Posted on the EventBus when a dialog of the mini-app host is shown ("show") or hidden ("hide").
 */
public class DialogEvent {
    public final String action;

    public DialogEvent(String action) {
        this.action = action;
    }
}
