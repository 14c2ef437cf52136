/*
 * Stand-in for the Swan mini-app runtime's kinds of page container (vendor SDK, not served by any registry).
 */
package container;

public enum ContainerType {
    /** A page of the mini-app's own page stack. */
    PAGE,
    /** A page embedded in a view of the host. */
    EMBED_VIEW
}
