package app.service;

/**
 * A filter of the scheme calls that the host's scheme handler (app.scan.SchemeHandler) takes; the handler
 * names the type and reads none of its members.
 */
public class ServiceInfoHolder {
}
