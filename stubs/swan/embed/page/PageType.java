/*
 * Stand-in for the Swan mini-app runtime's kind of page container (vendor SDK, not served by any registry):
 * only the kind the host's pages name, a page embedded in a view of the host.
 */
package swan.embed.page;

public enum PageType {
    EMBED
}
