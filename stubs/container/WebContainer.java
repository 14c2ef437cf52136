/*
 * Stand-in for a web container (a page's WebView) of the Swan mini-app runtime (vendor SDK, not
 * served by any registry).
 */
package container;

public interface WebContainer {
    /** Whether the page runs as a document, not as a mini-app slave. */
    boolean isDocumentContext();
}
