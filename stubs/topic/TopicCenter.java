/*
 * Stand-in for the topic centre of the Swan mini-app runtime: the listener of a topic's data.
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package topic;

public class TopicCenter {
    public interface TopicListener {
    }
}
