package app.params;

/**
 * The parameters of a scheme call that the mini-app runtime hands to the host's scheme handler
 * (app.scan.SchemeHandler); the handler names the type and reads none of its members.
 */
public class DownloadParams {
}
