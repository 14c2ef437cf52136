package app.handler;

/**
 * The answer channel of a scheme call that the mini-app runtime hands to the host's scheme handler
 * (app.scan.SchemeHandler); the handler names the type and calls none of its members.
 */
public interface ResultHandler {
}
