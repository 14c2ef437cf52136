package adapterimpl;

import host.BookmarkService;

/**
 * The host's bookmark service (host.BookmarkService), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultBookmarkService implements BookmarkService {
}
