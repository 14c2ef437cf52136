/*
 * Stand-in for the ad video description of the Swan mini-app runtime (vendor SDK, not served by any registry)
 * that the runtime hands to its ad player (api.VideoPlayer). The host's player only passes it on, so it has no members.
 */
package ad.dialog;

public class DialogInfo {
}
