/*
 * Stand-in for the controller of a page of the Swan mini-app runtime's embed mode.
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package swan.embed.page;

public interface PageController {
}
