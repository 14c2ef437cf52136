/*
 * Stand-in for the Swan mini-app runtime's lifecycle of the shown mini-app page (vendor SDK, not served by any registry).
 */
package swan;

import lifecycle.PageLifecycleListener;

public interface PageLifecycle {
    boolean isAlive();

    void addListener(PageLifecycleListener listener);

    void removeListener(PageLifecycleListener listener);

    /** The kind of container the page runs in. */
    container.ContainerType getContainerType();

    /** Whether the page's mini-app is in the background. */
    boolean isBackground();

    /** The page stack of the frame. */
    swan.embed.page.PageManager getPageManager();

    /** Closes the frame. */
    void finish(boolean withAnimation, int reason);

    /** Whether the page was recycled. */
    boolean isRecycled();

    /** Whether the page is hidden behind another. */
    boolean isHidden();

    /** Whether the page is still loading. */
    boolean isLoading();

    /** Whether the page is on screen. */
    boolean isVisible();
}
