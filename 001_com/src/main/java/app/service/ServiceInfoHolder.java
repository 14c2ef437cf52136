/*
 * Stand-in for a filter of scheme calls that the Swan mini-app runtime registers with the host's scheme handler.
 * The app's code only names the type (vendor SDK, not served by any registry).
 */
package app.service;

public class ServiceInfoHolder {
}
