/*
 * Stand-in for the Swan mini-app runtime's parameters of a page to open (vendor SDK, not served by any registry).
 */
package page;

public class PageParams {
    /** The page's path in the mini-app with its query, e.g. "pages/detail/detail?id=1". */
    public String page;

    /** The page's path without its query. */
    public String getRoutePath() {
        return page == null ? null : page.split("\\?", 2)[0];
    }
}
