package adapterimpl;

import adapter.FeedbackHandler;

/**
 * The host's feedback handler (adapter.FeedbackHandler), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultFeedbackHandler implements FeedbackHandler {
}
